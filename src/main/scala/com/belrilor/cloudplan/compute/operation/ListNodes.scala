/*
 * Lists nodes from every location and keeps only those whose status is RUNNING.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.predicates.NodePredicates.all
import scala.collection.JavaConversions._
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.compute.domain.NodeMetadata.Status

object ListNodes {
  def apply()(implicit compute: ComputeService) : List[NodeMetadata] = {
    compute.listNodesDetailsMatching(all()).toList.filter(isRunning())
  }

  /**
   * The empty first parameter list lets isRunning() be passed to filter as a NodeMetadata
   * predicate.
   */
  def isRunning()(node: NodeMetadata): Boolean = node.getStatus == Status.RUNNING
}
