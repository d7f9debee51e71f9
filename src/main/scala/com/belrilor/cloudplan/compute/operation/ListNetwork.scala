/*
 * Callable as ListNetwork() with an implicit jclouds ComputeService in scope, returning Unit.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService

object ListNetwork {
  def apply()(implicit compute: ComputeService) {

  }
}
