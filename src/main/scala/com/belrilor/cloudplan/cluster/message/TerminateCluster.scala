/*
 * Singleton Cluster message that names and describes the request to terminate the whole cluster.
 */
package com.belrilor.cloudplan.cluster.message

case object TerminateCluster extends Cluster {
  override val name: String = "terminate-cluster"
  override val description: String = "Terminating the cluster"
}
