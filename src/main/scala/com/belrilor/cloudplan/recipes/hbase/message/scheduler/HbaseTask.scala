/*
 * Trait with no members of its own, grouping HBase recipe tasks under Task.
 */
package com.belrilor.cloudplan.recipes.hbase.message.scheduler

import com.belrilor.cloudplan.common.Task

trait HbaseTask extends Task
