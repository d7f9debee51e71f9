/*
 * Singleton task naming the Ganglia install step; it carries no configuration.
 */
package com.belrilor.cloudplan.cluster.message

case object InstallGanglia extends Cluster {
  override val name: String = "install-ganglia"
  override val description: String = "Installing and configuring Ganglia on the cluster"
}
