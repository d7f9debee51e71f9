/*
 * Starts gmond by running its start script with sudo over the given SSH session and returns the
 * response.
 */
package com.belrilor.cloudplan.recipes.ganglia.operation

import org.jclouds.compute.domain.ExecResponse
import org.jclouds.ssh.SshClient

object StartGmond {

  def apply(ssh: SshClient): ExecResponse = {
    ssh.exec("sudo services/ganglia/start_gmond.sh")
  }
}
