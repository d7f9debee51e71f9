package com.belrilor.cloudplan.cluster.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.compute.predicates.NodePredicates
import scala.collection.JavaConversions._
import scala.util.{Failure, Success, Try}

object TerminateCluster {

  def apply(name: String)(implicit compute: ComputeService): List[NodeMetadata] =
    // A failure of the cloud is thrown to the caller; an empty list means that no running node was
    // in the group.
    Try {
      compute.destroyNodesMatching(NodePredicates.runningInGroup(name))
    } match {
      case Success(result) => result.toList
      case Failure(ex) => throw ex
    }

}
