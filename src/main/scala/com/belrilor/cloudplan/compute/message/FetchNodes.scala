/*
 * Singleton Compute message for fetching cluster nodes, with name and description.
 */
package com.belrilor.cloudplan.compute.message

case object FetchNodes extends Compute {
  val name = "fetch-nodes"
  val description = "Fetching nodes running in cluster"
}
