package com.belrilor.cloudplan.recipes.mesos.message.scheduler


/**
  * Starts Zookeeper process on the cluster nodes
  */

case object StartZookeeper extends MesosTask {
  /**
   * The description covers the whole cluster, not one node.
   */
  override val name: String = "start-zookeeper"
  override val description: String = "Starting Zookeeper process on the cluster"

}
