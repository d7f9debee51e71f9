/*
 * Singleton task for the Hadoop configure-and-start step, with a fixed name and description.
 */
package com.belrilor.cloudplan.cluster.message

case object InstallHadoop extends Cluster {
  override val name: String = "install-hadoop"
  override val description: String = "Configuring and starting Hadoop services on cluster"

}
