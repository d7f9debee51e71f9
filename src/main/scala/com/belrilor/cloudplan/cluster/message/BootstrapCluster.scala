/*
 * Singleton task with a fixed name and description for running a node's bootstrap scripts.
 */
package com.belrilor.cloudplan.cluster.message

case object BootstrapCluster extends Cluster {
  override val name: String = "bootstrap-cluster"
  override val description: String = "Running bootstrap scripts on node to install basic essential softwares"
}
