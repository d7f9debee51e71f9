/*
 * Builds a UNIX shell script that exports the settings a Mesos master needs. It mixes this node's
 * own address and hostname with cluster-wide values from the configuration, and
 * ConfigureMesosMaster uploads the result.
 */
package com.belrilor.cloudplan.recipes.mesos.operation

import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily

object GetMesosMasterConfiguration {

  def apply(configuration: MesosConfiguration, node:Node): String = {
    new EnvBuilder()
      //Build master environment
      .export("MESOS_IP", node.privateIp)
      .export("MESOS_HOSTNAME", node.hostname)
      .export("MESOS_CLUSTER", configuration.cluster)
      .export("MESOS_QUORUM", configuration.quorum.toString)
      .export("MESOS_REGISTRY_FETCH_TIMEOUT", configuration.timeout)
      .export("MESOS_ZK", configuration.getZkValue)
      .export("ZOOKEEPER_ID", (configuration.masters.indexOf(node) + 1).toString)
      .export("ZOOKEEPER_SERVERS", configuration.getZooConf)
      .export("MESOS_DIR", configuration.base_dir)
      .build(OsFamily.UNIX)
  }
}
