/*
 * Sets up Mesos and ZooKeeper on nodes over SSH. The two get*Configuration methods build a UNIX
 * script of exported variables from a MesosConfiguration and the target node. The configure
 * methods upload that text as cloudplan/mesos_env.sh together with a local template script, then
 * run the template with sudo. The start methods upload and run a local service script. Every
 * method connects and disconnects on its own.
 */
package com.belrilor.cloudplan.recipes

import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import com.belrilor.cloudplan.common.resources.Node
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily
import org.jclouds.ssh.SshClient
import org.jclouds.io.Payloads

object Mesos extends Recipe{
  def getMasterNodeConfiguration(configuration: MesosConfiguration, node:Node) = {
    // ZOOKEEPER_ID is the node's one-based position in configuration.masters, so the third master
    // gets 3. A node that is not in masters gets 0, because indexOf returns -1.
    new EnvBuilder()
      .export("MESOS_IP", node.privateIp)
      .export("MESOS_HOSTNAME", node.hostname)
      .export("MESOS_CLUSTER", configuration.cluster)
      .export("MESOS_QUORUM", configuration.quorum.toString)
      .export("MESOS_REGISTRY_FETCH_TIMEOUT", configuration.timeout)
      .export("MESOS_ZK", configuration.getZkValue)
      .export("ZOOKEEPER_ID", (configuration.masters.indexOf(node) + 1).toString)
      .export("ZOOKEEPER_SERVERS", configuration.getZooConf).build(OsFamily.UNIX)
  }

  /**
   * Slaves get only the address, hostname, Hadoop home and ZooKeeper value, with no quorum or
   * ZooKeeper ID.
   */
  def getSlaveNodeConfiguration(configuration: MesosConfiguration, node:Node) = {
    new EnvBuilder()
      .export("MESOS_IP", node.privateIp)
      .export("MESOS_HOSTNAME", node.hostname)
      .export("MESOS_HADOOP_HOME", configuration.hadoop_home)
      .export("MESOS_ZK", configuration.getZkValue).build(OsFamily.UNIX)
  }

  def configureMesosMaster(configuration: MesosConfiguration, node:Node, ssh:SshClient) = {
    ssh.connect()
    // Master and slave setup write the same remote path, so a node configured as both keeps
    // whichever file was written last.
    ssh.put("cloudplan/mesos_env.sh", Payloads.newStringPayload(getMasterNodeConfiguration(configuration, node)))
    // The local path resolves against the JVM working directory. The chmod has to come after the
    // upload for sudo to be able to execute the file.
    ssh.put("cloudplan/configure_master.sh", Payloads.newFilePayload(new java.io.File("src/main/resources/recipes/templates/mesos/configure_master.sh")))
    ssh.exec("chmod +x cloudplan/configure_master.sh")
    ssh.exec("sudo cloudplan/configure_master.sh")
    ssh.disconnect()
  }

  def configureMesosSlave(configuration: MesosConfiguration, node:Node, ssh:SshClient) = {
    ssh.connect()
    ssh.put("cloudplan/mesos_env.sh", Payloads.newStringPayload(getSlaveNodeConfiguration(configuration, node)))
    ssh.put("cloudplan/configure_slave.sh", Payloads.newFilePayload(new java.io.File("src/main/resources/recipes/templates/mesos/configure_slave.sh")))
    ssh.exec("chmod +x cloudplan/configure_slave.sh")
    ssh.exec("sudo cloudplan/configure_slave.sh")
    ssh.disconnect()
  }

  /**
   * Uploads a service script from src/main/resources, marks it executable and runs it as root.
   */
  def startZookeeper(ssh:SshClient) = {
    ssh.connect()
    ssh.put("cloudplan/start_zookeeper.sh", Payloads.newFilePayload(new java.io.File("src/main/resources/recipes/services/mesos/start_zookeeper.sh")))
    ssh.exec("chmod +x cloudplan/start_zookeeper.sh")
    ssh.exec("sudo cloudplan/start_zookeeper.sh")
    ssh.disconnect()
  }

  def startMesosMaster(ssh:SshClient) = {
    ssh.connect()
    ssh.put("cloudplan/start_mesos_master.sh", Payloads.newFilePayload(new java.io.File("src/main/resources/recipes/services/mesos/start_mesos_master.sh")))
    ssh.exec("chmod +x cloudplan/start_mesos_master.sh")
    ssh.exec("sudo cloudplan/start_mesos_master.sh")
    ssh.disconnect()
  }

  def startMesosSlave(ssh:SshClient) = {
    ssh.connect()
    ssh.put("cloudplan/start_mesos_slave.sh", Payloads.newFilePayload(new java.io.File("src/main/resources/recipes/services/mesos/start_mesos_slave.sh")))
    ssh.exec("chmod +x cloudplan/start_mesos_slave.sh")
    ssh.exec("sudo cloudplan/start_mesos_slave.sh")
    ssh.disconnect()
  }
}
