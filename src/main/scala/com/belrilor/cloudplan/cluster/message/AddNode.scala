/*
 * Message carrying a ClusterConfiguration that asks for more nodes in a named cluster.
 */
package com.belrilor.cloudplan.cluster.message

import com.belrilor.cloudplan.cluster.message.configuration.ClusterConfiguration

case class AddNode(configuration: ClusterConfiguration) extends Cluster {
  override val name: String = "adding-node"
  /**
   * Built once at construction from the configuration's instances and name.
   */
  override val description: String = s"Adding ${configuration.instances} instances to cluster: ${configuration.name}"
}
