/*
 * Singleton task for the Spark step, described as bootstrapping on the driver node.
 */
package com.belrilor.cloudplan.cluster.message

case object InstallSpark extends Cluster {
  override val name: String = "install-spark"
  override val description: String = "Bootstrapping Spark on driver node"
}
