/*
 * Cluster message for terminating one node, whose node string is interpolated into the description
 * text.
 */
package com.belrilor.cloudplan.cluster.message

case class TerminateNodeOnCluster(node: String) extends Cluster {
  override val name: String = "terminate-node"
  override val description: String = s"Terminating node $node on cluster"
}
