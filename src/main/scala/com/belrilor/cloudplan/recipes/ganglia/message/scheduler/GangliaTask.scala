/*
 * Marker trait that groups the ganglia scheduler task objects under the shared Task type.
 */
package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

import com.belrilor.cloudplan.common.Task

trait GangliaTask extends Task {}
