/*
 * Builds the text of a Unix shell script exporting HDFS settings as environment variables, which
 * ConfigureHadoop uploads as hadoop_env.sh before rendering the templates.
 */
package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.scriptbuilder.EnvBuilder
import com.belrilor.cloudplan.recipes.hdfs.message.HadoopConfiguration
import org.jclouds.scriptbuilder.domain.OsFamily

/**
 * Builds the unix environment script holding the hadoop settings used by the templates.
 */
object GetHadoopConfiguration {
  /**
   * Needs at least two entries in namenodes; only the first two are exported, as NAMENODE1 and
   * NAMENODE2.
   */
  def apply(configuration: HadoopConfiguration): String = {
    // JAVA_HOME is a fixed path rather than a configuration value, and replication goes through
    // toString because export takes strings.
    new EnvBuilder()
      .export("NAMESERVICE", configuration.nameservice)
      .export("NAMENODE1", configuration.namenodes(0).privateIp)
      .export("NAMENODE2", configuration.namenodes(1).privateIp)
      .export("ZOOKEEPER_QUORUM", configuration.getZookeepernodes)
      .export("JOURNALNODES", configuration.getJournalnodes)
      .export("JAVA_HOME", "/usr/lib/jvm/java-7-openjdk-amd64")
      .export("HADOOP_BASEDIR", configuration.base_dir)
      .export("DFS_REPLICATION", configuration.replication.toString)
      .build(OsFamily.UNIX)
  }
}
