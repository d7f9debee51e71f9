/*
 * Writes the master environment from GetMesosMasterConfiguration to mesos_env.sh over SSH, then
 * runs the master configure script with sudo.
 */
package com.belrilor.cloudplan.recipes.mesos.operation

import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import org.jclouds.compute.domain.ExecResponse
import org.jclouds.io.Payloads
import org.jclouds.ssh.SshClient

object ConfigureMesosMaster {
  def apply(configuration: MesosConfiguration, node: Node, ssh: SshClient): ExecResponse = {
    ssh.put("mesos_env.sh", Payloads.newStringPayload(GetMesosMasterConfiguration(configuration, node)))
    // This runs only after the upload, and its ExecResponse is the one that apply returns.
    ssh.exec("sudo templates/mesos/configure_master.sh")
  }
}
