/*
 * Singleton task with a fixed name and description for the Hbase step.
 */
package com.belrilor.cloudplan.cluster.message

case object InstallHbase extends Cluster {
  override val name: String = "install-hbase"
  override val description: String = "Configuring Hbase and starting services on cluster"

}
