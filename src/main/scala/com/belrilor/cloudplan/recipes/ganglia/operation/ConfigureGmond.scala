/*
 * Configures gmond on a remote node over SSH. It uploads an environment script built from the
 * cluster name, receiver address and deaf value as gmond_env.sh, then runs the gmond configuration
 * script with sudo.
 */
package com.belrilor.cloudplan.recipes.ganglia.operation

import com.belrilor.cloudplan.recipes.ganglia.message.GangliaConfiguration
import org.jclouds.compute.domain.ExecResponse
import org.jclouds.io.Payloads
import org.jclouds.ssh.SshClient

/**
 * Uploads the gmond environment and runs the gmond configuration script
 */

object ConfigureGmond {

  def apply(configuration: GangliaConfiguration,
            cluster: String,
            receiver: String,
            deaf: String,
            ssh: SshClient): ExecResponse = {

    ssh.put("gmond_env.sh", Payloads.newStringPayload(GetGangliaGmondConfiguration(configuration, cluster, receiver, deaf)))
    // The script's ExecResponse is what the caller receives.
    ssh.exec("sudo templates/ganglia/configure_gmond.sh")
  }
}
