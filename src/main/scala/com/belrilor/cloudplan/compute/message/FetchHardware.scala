/*
 * Singleton Compute message for hardware-type fetching, with name and readable description.
 */
package com.belrilor.cloudplan.compute.message

case object FetchHardware extends Compute {
  val name = "fetch-hardware"
  val description = "Fetching hardware types information for cloud context"
}
