package com.belrilor.cloudplan.recipes.ganglia.operation

import com.belrilor.cloudplan.recipes.ganglia.message.GangliaConfiguration
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily

object GetGangliaGmetadConfiguration {
  def apply(configuration: GangliaConfiguration) = {

    // Only the first master and first slave serve as gmetad; empty masters makes head throw
    // NoSuchElementException, and with no slaves SLAVE_GMETAD is empty.
    new EnvBuilder()
      .export("MASTER_CLUSTER", "mesos-masters")
      .export("SLAVE_CLUSTER", "mesos-slaves")
      .export("MASTER_GMETAD", configuration.masters.head.privateIp)
      .export("SLAVE_GMETAD", configuration.slaves.headOption.map(_.privateIp).getOrElse(""))
      .export("GRID_NAME", configuration.gridname)
      .build(OsFamily.UNIX)
  }
}
