package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.compute.domain.ExecResponse
import org.jclouds.ssh.SshClient

/**
 * This operation installs hadoop on a node. It runs the install_hadoop.sh script.
 */
object DownloadHadoop {
  def apply(ssh: SshClient): ExecResponse = {
    // Returns the install script's exec response unchanged to the caller.
    ssh.exec("sudo templates/hdfs/install_hadoop.sh")
  }
}
