/*
 * Message carrying the ClusterConfiguration for launching a new cluster; its description fills in
 * the instance count and name.
 */
package com.belrilor.cloudplan.cluster.message

import com.belrilor.cloudplan.cluster.message.configuration.ClusterConfiguration

case class CreateCluster(configuration: ClusterConfiguration) extends Cluster {
  override val name: String = "create-cluster"
  override val description: String = s"Launching ${configuration.instances} instances for new cluster: ${configuration.name}"
}
