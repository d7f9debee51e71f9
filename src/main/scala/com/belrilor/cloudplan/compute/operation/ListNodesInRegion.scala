/*
 * Lists running nodes whose location id equals the given region, with the same RUNNING check as
 * ListNodes.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.compute.predicates.NodePredicates
import org.jclouds.compute.domain.NodeMetadata.Status
import scala.collection.JavaConversions._

object ListNodesInRegion {
  def apply(region: String)(
    implicit compute: ComputeService): List[NodeMetadata] =
    // The location match runs inside the ComputeService query; the status check runs afterwards on
    // the returned list.
    compute.listNodesDetailsMatching(NodePredicates.locationId(region)).toList.filter(isRunning())

  def isRunning()(node: NodeMetadata): Boolean =
    node.getStatus == Status.RUNNING

}
