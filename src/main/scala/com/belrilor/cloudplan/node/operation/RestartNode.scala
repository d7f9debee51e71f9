/*
 * Reboots the node with the given name through the implicit jclouds ComputeService in scope.
 */
package com.belrilor.cloudplan.node.operation

import org.jclouds.compute.ComputeService

object RestartNode {
  def apply(name:String)(implicit compute:ComputeService) = compute.rebootNode(name)
}
