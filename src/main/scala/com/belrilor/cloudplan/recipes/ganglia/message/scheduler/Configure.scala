/*
 * Scheduler task message that names the ganglia configuration step and describes it.
 */
package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

case object Configure extends GangliaTask {
  val name        = "configure-ganglia"
  
  val description = "Configuring ganglia gmetad and gmond on cluster"
}
