/*
 * Scheduler task message whose name, stop-ganglia, identifies the ganglia stop step.
 */
package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

case object Stop extends GangliaTask {
  val name        = "stop-ganglia"
  
  val description = "Completing hbase recipe setup"
}
