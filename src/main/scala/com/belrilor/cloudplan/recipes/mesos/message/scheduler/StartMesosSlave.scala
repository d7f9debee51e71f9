package com.belrilor.cloudplan.recipes.mesos.message.scheduler

/**
  * Starts Mesos slave on the cluster nodes
  */

case object StartMesosSlave extends MesosTask {
  /**
   * The name says "slave" in the singular; the description speaks of every slave.
   */
  override val name: String = "start-mesos-slave"
  override val description: String = "Starting Mesos Slaves on the cluster"
}
