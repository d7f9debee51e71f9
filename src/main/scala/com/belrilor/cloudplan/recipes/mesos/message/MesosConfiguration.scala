/*
 * Derives Mesos cluster settings from a list of master nodes and renders them as comma-joined
 * strings built from each node's private IP, in list order. The companion apply fixes every field
 * except the masters.
 */
package com.belrilor.cloudplan.recipes.mesos.message

import com.belrilor.cloudplan.common.resources.Node

object MesosConfiguration {
  /**
   * Quorum is a strict majority, so 3 masters give 3/2+1 = 2, and zero masters still give 1.
   */
  def apply(masters : Seq[Node]) : MesosConfiguration = {
    //Use the default values
    MesosConfiguration(
      masters = masters,
      cluster = "Sigmoid",
      quorum = (masters.size/2) + 1,
      hadoop_home = "/home/hadoop/hadoop-install",
      zookeeper_port = 2181,
      timeout = "5mins",
      base_dir = "/mnt/pd/mesos"
    )
  }
}

case class MesosConfiguration(masters : Seq[Node],
                         cluster : String,
                         quorum : Int,
                         hadoop_home : String,
                         zookeeper_port: Int,
                         timeout : String,
                         base_dir : String) {
  def getMasters : String = masters.map( node => node.privateIp).mkString(",")

  /**
   * Masters at a and b with port 2181 yield "a:2181,b:2181".
   */
  def getZkValue : String = masters.map( node =>
      s"${node.privateIp}:$zookeeper_port").mkString(",")

  /**
   * Ids are 1-based list positions, e.g. "server.1=ip1:2888:3888,server.2=ip2:2888:3888"; equal
   * nodes both get the first one's id.
   */
  def getZooConf : String = masters.map( node => {
    s"server.${masters.indexOf(node) + 1}=${node.privateIp}:2888:3888" }).mkString(",")
}
