/*
 * Builds a UNIX shell script that exports the settings a Mesos slave needs. Unlike the master
 * script, it sets the Hadoop home and leaves out quorum and ZooKeeper server settings.
 */
package com.belrilor.cloudplan.recipes.mesos.operation

import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily

object GetMesosSlaveConfiguration {

  def apply(configuration: MesosConfiguration, node:Node): String = {
    new EnvBuilder()
      //  Build slave environment
      .export("MESOS_IP", node.privateIp)
      .export("MESOS_HOSTNAME", node.hostname)
      .export("MESOS_HADOOP_HOME", configuration.hadoop_home)
      .export("MESOS_ZK", configuration.getZkValue)
      .export("MESOS_DIR", configuration.base_dir)
      .build(OsFamily.UNIX)
  }
}
