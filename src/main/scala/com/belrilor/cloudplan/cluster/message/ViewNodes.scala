/*
 * Singleton Cluster message that requests a listing of every node running on the current cluster
 * context.
 */
package com.belrilor.cloudplan.cluster.message

object ViewNodes extends Cluster {
  override val name: String = "view-nodes"
  override val description: String = "Fetching all nodes running on cluster context"
}
