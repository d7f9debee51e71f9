package com.belrilor.cloudplan.recipes.hbase.operation

import com.belrilor.cloudplan.recipes.hbase.message.HbaseConfiguration
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily

/**
 * Get simple env configuration to be added to the hbase_env.sh
 */
object GetHbaseConfiguration {

  /**
   * Only the first master's private IP is exported as HMASTER; any other masters are ignored.
   */
  def apply(configuration: HbaseConfiguration): String = new EnvBuilder()
    .export("HMASTER", configuration.master(0).privateIp)
    .export("HBASE_ZOOKEEPER_QUORUM", configuration.getZookeepernodes).build(OsFamily.UNIX)
}
