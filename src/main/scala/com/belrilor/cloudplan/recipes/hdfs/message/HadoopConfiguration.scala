package com.belrilor.cloudplan.recipes.hdfs.message

import com.belrilor.cloudplan.common.resources.Node

/**
 * Class which contains the configuration parameters for Hadoop
 *
 * @param namenodes list of namenodes
 * @param datanodes list of datanodes
 * @param journalnodes list of journalnodes
 * @param zookeepernodes list of zookeepernodes
 * @param nameservice logical nameservice for the cluster
 * @param base_dir location of the hadoop base dir
 * @param replication number of replicas for each block
 */
case class HadoopConfiguration(namenodes: Seq[Node], datanodes: Seq[Node], journalnodes: Seq[Node],
                               zookeepernodes: Seq[Node], nameservice: String, base_dir: String,
                               replication: Int) {

  def getJournalnodes: String = {
    journalnodes.map(node => s"${node.privateIp}:8485").mkString(";")
  }

  def getZookeepernodes: String = {
    zookeepernodes.map(node => s"${node.privateIp}:2181").mkString(",")
  }
}

object HadoopConfiguration {
  // The first two nodes are namenodes, the rest datanodes; the first three also host journal and zookeeper
  def apply(nodes: Seq[Node]): HadoopConfiguration = {
    // With fewer than three nodes, datanodes is empty. The third node is both a datanode and a
    // journal/zookeeper host.
    new HadoopConfiguration(nodes.take(2), nodes.drop(2), nodes.take(3), nodes.take(3), "ExampleCluster", "/mnt/pd/hadoop", 1)
  }

}
