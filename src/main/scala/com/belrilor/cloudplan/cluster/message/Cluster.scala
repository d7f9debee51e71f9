/*
 * Shared parent type that puts every cluster message here under Task.
 */
package com.belrilor.cloudplan.cluster.message

import com.belrilor.cloudplan.common.Task

trait Cluster extends Task
