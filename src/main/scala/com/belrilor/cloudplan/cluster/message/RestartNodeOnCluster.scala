/*
 * Message for one node; the node value goes into the description but not the name.
 */
package com.belrilor.cloudplan.cluster.message

case class RestartNodeOnCluster(node: String) extends Cluster {
  override val name = "restart-node"

  override val description: String = s"Restarting node $node on cluster"
}
