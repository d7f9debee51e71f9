package com.belrilor.cloudplan.recipes.ganglia.message

import com.belrilor.cloudplan.common.resources.Node

case class GangliaConfiguration(
  masters: Seq[Node],
  slaves: Seq[Node],
  gridname: String
)

object GangliaConfiguration {
  // The first three nodes act as masters, the rest as slaves.
  def apply(nodes: Seq[Node]): GangliaConfiguration = {
    // With fewer than three nodes, all become masters and slaves is empty; gridname never varies.
    GangliaConfiguration(
      masters = nodes.take(3),
      slaves = nodes.drop(3),
      gridname = "Northwind"
    )
  }
}
