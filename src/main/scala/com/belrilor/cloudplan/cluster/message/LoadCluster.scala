/*
 * Message carrying a cluster identifier and an optional user; only the cluster value appears in
 * the description.
 */
package com.belrilor.cloudplan.cluster.message

case class LoadCluster(cluster: String, user: Option[String]) extends Cluster{
  override val name = "load-cluster"

  override val description: String = s"Loading cluster $cluster running on cloud into context"
}
