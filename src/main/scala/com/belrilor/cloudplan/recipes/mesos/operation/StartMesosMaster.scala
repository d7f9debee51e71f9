/*
 * Starts the Mesos master by running its start script with sudo over SSH.
 */
package com.belrilor.cloudplan.recipes.mesos.operation

import org.jclouds.compute.domain.ExecResponse
import org.jclouds.ssh.SshClient

object StartMesosMaster {
  def apply(ssh: SshClient): ExecResponse = {
    ssh.exec("sudo services/mesos/start_mesos_master.sh")
  }
}
