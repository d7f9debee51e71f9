/*
 * Returns the locations the implicit ComputeService can assign nodes to, as a Scala List.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService
import org.jclouds.domain.Location
import scala.collection.JavaConversions._

object ListRegion {
  def apply()(implicit compute: ComputeService): List[Location] = {
    compute.listAssignableLocations().toList
  }
}
