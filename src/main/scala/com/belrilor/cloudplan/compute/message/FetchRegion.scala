/*
 * Singleton Compute message for region-location fetching, with name and readable description.
 */
package com.belrilor.cloudplan.compute.message

case object FetchRegion extends Compute {
  val name = "fetch-region"
  val description = "Fetching region locations information for context"
}
