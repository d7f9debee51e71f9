package com.belrilor.cloudplan.cluster.operation

import com.belrilor.cloudplan.cluster.message.configuration.ClusterConfiguration
import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.compute.RunNodesException
import scala.collection.JavaConversions._
import scala.util.Try
import scala.util.Success
import scala.util.Failure
import org.jclouds.compute.predicates.NodePredicates

/**
 * Given a configuration will create a cluster by interacting with the cloud.
 *
 */
object CreateCluster {

  def apply(configuration: ClusterConfiguration)(implicit compute: ComputeService): List[NodeMetadata]  = {
    Try {
      compute.createNodesInGroup(configuration.name, configuration.instances, CreateTemplate(configuration))
    } match {
      case Success(result) => {
        result.toList
      }
      case Failure(e: RunNodesException) => {
        // Remove the boot disks of the failed nodes and tear the group down again
        val errorNodes= e.getExecutionErrors.keySet().toList.map(key => s"$key")
        val client = GetDiskClient("your-project-id")
        // Disk names derive from each failed node key: node "web-1" gives disk "web-1-boot-disk".
        errorNodes.foreach(node => client.deleteInZone(configuration.region, s"$node-boot-disk"))
        // Destroys every node in the group, started ones too, leaving no partial cluster.
        compute.destroyNodesMatching(NodePredicates.inGroup(configuration.name))
        // A failed creation yields an empty list, not an exception.
        Nil
      }
      // any other error, such as a refused login or a template that matches nothing, is thrown as is
      case Failure(e) => throw e
    }
  }

}
