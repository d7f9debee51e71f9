/*
 * Common contract for provider-specific cluster settings; concrete implementations must define
 * every abstract val, including provider.
 */
package com.belrilor.cloudplan.cluster.message.configuration

trait ClusterConfiguration {
  val provider: String
  val name: String
  val image: String
  val region: String
  val hardware: String
  val instances: Int
  val user: String
  val sshUser: Option[String]
  val index: Int
}
