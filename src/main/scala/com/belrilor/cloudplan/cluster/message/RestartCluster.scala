/*
 * Singleton message with no data; its name and description are fixed strings.
 */
package com.belrilor.cloudplan.cluster.message

case object RestartCluster extends Cluster {
  override val name = "restart-cluster"

  override val description: String = "Restarting the cluster"
}
