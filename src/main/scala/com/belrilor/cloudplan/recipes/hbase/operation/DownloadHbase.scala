package com.belrilor.cloudplan.recipes.hbase.operation

import org.jclouds.ssh.SshClient

/**
 * Download hbase by running the install script on the node
 */
object DownloadHbase {
  def apply(ssh:SshClient) = {
    // The script path is relative to the SSH session's working directory.
    ssh.exec("sudo templates/hbase/install_hbase.sh")
  }
}
