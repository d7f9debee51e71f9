/*
 * Writes the slave environment from GetMesosSlaveConfiguration to mesos_env.sh over SSH, then runs
 * the slave configure script with sudo.
 */
package com.belrilor.cloudplan.recipes.mesos.operation

import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import org.jclouds.compute.domain.ExecResponse
import org.jclouds.io.Payloads
import org.jclouds.ssh.SshClient

object ConfigureMesosSlave {
  def apply(configuration: MesosConfiguration, node: Node, ssh: SshClient): ExecResponse = {
    ssh.put("mesos_env.sh", Payloads.newStringPayload(GetMesosSlaveConfiguration(configuration, node)))
    // This runs only after the upload, and its ExecResponse is the one that apply returns.
    ssh.exec("sudo templates/mesos/configure_slave.sh")
  }
}
