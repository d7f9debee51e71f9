/*
 * Configures gmetad on a remote node over SSH. It builds an environment script from the cluster
 * configuration, uploads it as gmetad_env.sh, then runs the configuration script with sudo.
 */
package com.belrilor.cloudplan.recipes.ganglia.operation

import com.belrilor.cloudplan.recipes.ganglia.message.GangliaConfiguration
import org.jclouds.compute.domain.ExecResponse
import org.jclouds.io.Payloads
import org.jclouds.ssh.SshClient

/**
 * Uploads the gmetad environment and runs the gmetad configuration script
 */

object ConfigureGmetad {

  def apply(configuration: GangliaConfiguration,
            ssh: SshClient): ExecResponse = {

    ssh.put("gmetad_env.sh", Payloads.newStringPayload(GetGangliaGmetadConfiguration(configuration)))
    // Only this command's ExecResponse goes back to the caller.
    ssh.exec("sudo templates/ganglia/configure_gmetad.sh")

  }
}
