/*
 * Builds an immutable snapshot of one compute node from the jclouds NodeMetadata a provider
 * returns, flattening nested jclouds objects into plain strings and numbers so the node can be
 * queried.
 */
package com.belrilor.cloudplan.common.resources

import com.belrilor.cloudplan.common.Queryable
import org.jclouds.compute.domain.NodeMetadata

import scala.collection.JavaConversions._

case class Node(provider: String,
                name: String,
                location: String,
                identifier: String,
                hostname: String,
                status: String,
                publicIp: String,
                privateIp: String,
                cluster: String,
                hardware: String,
                cores: Double,
                ram: Int,
                user: Option[String]
                 ) extends Queryable

object Node {
  /**
   * Only the first public address, private address and processor are kept; an empty address or
   * processor list makes head throw. A node with no group gets "Unassigned" as its cluster, and
   * user is filled only when the user metadata has a "User" key.
   */
  def fromJcloud(provider: String, node: NodeMetadata) = Node(
    name = node.getName,
    location = node.getLocation.getId,
    identifier = node.getId,
    hostname = node.getHostname,
    status = node.getStatus.toString,
    publicIp = node.getPublicAddresses.head,
    privateIp = node.getPrivateAddresses.head,
    cluster = node.getGroup match {case null => "Unassigned"; case g => g},
    hardware = node.getHardware.getId,
    provider = provider,
    cores = node.getHardware.getProcessors.head.getCores,
    ram = node.getHardware.getRam,
    user = if (node.getUserMetadata.containsKey("User")) Some(node.getUserMetadata.get("User")) else None
  )
}
