package com.belrilor.cloudplan.recipes.hbase.message

import com.belrilor.cloudplan.common.resources.Node

case class HbaseConfiguration(master: Seq[Node], zookeepernodes: Seq[Node]) {
  def getZookeepernodes : String = {
      zookeepernodes.map(node => node.privateIp).mkString(",")
  }
}

object HbaseConfiguration {
  // The first three nodes run zookeeper; the third of them is the master.
  def apply(nodes:Seq[Node]): HbaseConfiguration = {
    // Only the third node becomes master; with fewer than three nodes the master list is empty.
    new HbaseConfiguration(nodes.take(3).drop(2), nodes.take(3))
  }
}
