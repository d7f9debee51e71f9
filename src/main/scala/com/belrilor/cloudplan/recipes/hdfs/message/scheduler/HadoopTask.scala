/*
 * Marker trait that adds no members; every task object in these files extends it, so each one is
 * an HDFS recipe Task.
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

import com.belrilor.cloudplan.common.Task

trait HadoopTask extends Task
