/*
 * Finds the running nodes of a cluster by listing details of all nodes, then keeping those in the
 * named group whose status is RUNNING.
 */
package com.belrilor.cloudplan.cluster.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.compute.domain.NodeMetadata.Status
import org.jclouds.compute.predicates.NodePredicates
import scala.collection.JavaConversions._

object LoadCluster {

  def apply(name: String)(implicit compute: ComputeService): List[NodeMetadata] =
    compute.listNodesDetailsMatching(NodePredicates.all())
      .toList
      .filter(inGroup(name))
      .filter(isRunning())

  /**
   * Scala's == handles a null group, which simply fails the match.
   */
  def inGroup(group: String)(node: NodeMetadata): Boolean = node.getGroup == group

  def isRunning()(node: NodeMetadata): Boolean = node.getStatus == Status.RUNNING

}
