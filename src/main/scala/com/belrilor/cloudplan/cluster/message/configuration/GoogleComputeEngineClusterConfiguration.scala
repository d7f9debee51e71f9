/*
 * Settings for a Google Compute Engine cluster, including its network, tagged with a fixed
 * provider string; index defaults to zero.
 */
package com.belrilor.cloudplan.cluster.message.configuration

case class GoogleComputeEngineClusterConfiguration(name: String, image: String, region: String, hardware: String, instances: Int, user: String, sshUser: Option[String], network: String, index: Int = 0)
  extends ClusterConfiguration {
  val provider = "google-compute-engine"
}
