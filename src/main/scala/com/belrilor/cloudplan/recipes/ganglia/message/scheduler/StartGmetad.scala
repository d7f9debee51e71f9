/*
 * Scheduler task message naming the step that starts the gmetad process.
 */
package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

case object StartGmetad extends GangliaTask {
  val name        = "start-gmetad"
  val description = "Starting ganglia process monitor"
}
