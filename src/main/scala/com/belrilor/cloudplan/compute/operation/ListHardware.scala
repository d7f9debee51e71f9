/*
 * Returns the implicit ComputeService's hardware profiles as a Scala List, converted through
 * JavaConversions.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.Hardware
import scala.collection.JavaConversions._

object ListHardware {
  def apply()(implicit compute: ComputeService): List[Hardware] = {
    compute.listHardwareProfiles().toList
  }
}
