/*
 * Singleton Compute message for machine-image fetching, with name and readable description.
 */
package com.belrilor.cloudplan.compute.message

case object FetchImage extends Compute {
  val name = "fetch-image"
  val description = "Fetching machine image information for cloud context"
}
