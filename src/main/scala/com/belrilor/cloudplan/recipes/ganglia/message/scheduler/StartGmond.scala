/*
 * Scheduler task message naming the step that starts the gmond process.
 */
package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

case object StartGmond extends GangliaTask {

  val name        = "start-gmond"
  
  val description = "Starting ganglia process"
}
