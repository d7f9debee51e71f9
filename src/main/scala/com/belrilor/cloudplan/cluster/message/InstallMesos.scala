/*
 * Parameterless singleton task for configuring and starting Mesos services on the cluster.
 */
package com.belrilor.cloudplan.cluster.message

case object InstallMesos extends Cluster {
  override val name: String = "install-mesos"
  override val description: String = "Configuring Mesos and starting services on the cluster"
}
