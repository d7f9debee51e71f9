package com.belrilor.cloudplan.recipes.mesos.message.scheduler

/**
  * Starts mesos master on the cluster
  */

case object StartMesosMaster extends MesosTask {
  /**
   * Hyphenated lowercase id, kept in the same style as the other task names.
   */
  override val name: String = "start-mesos-master"
  override val description: String = "Starting Mesos Masters on the cluster"

}
