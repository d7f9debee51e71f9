package com.belrilor.cloudplan.recipes.mesos.message.scheduler

/**
  * Marks the completion of the Mesos recipe setup
  */

case object Stop extends MesosTask {
  /**
   * Despite the name, the description reports setup completion rather than stopping processes.
   */
  override val name: String = "stop-mesos"
  override val description: String = "Completing mesos recipe setup"
}
