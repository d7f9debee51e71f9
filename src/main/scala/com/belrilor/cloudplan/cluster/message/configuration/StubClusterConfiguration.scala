/*
 * Cluster settings like the Google Compute Engine ones but with no network field, tagged with
 * provider "stub"; index defaults to zero.
 */
package com.belrilor.cloudplan.cluster.message.configuration

case class StubClusterConfiguration(name: String, image: String, region: String, hardware: String, instances: Int, user: String, sshUser: Option[String], index: Int = 0)
  extends ClusterConfiguration {
  val provider = "stub"
}
