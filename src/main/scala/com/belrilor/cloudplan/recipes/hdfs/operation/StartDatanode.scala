package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.ssh.SshClient
import org.jclouds.compute.domain.ExecResponse

/**
 * This operation starts a datanode. It runs
 * <ul> start_datanode.sh </ul>
 */
object StartDatanode {
  def apply(ssh: SshClient): ExecResponse = {
    // Runs the script as the hadoop user through su under sudo.
    ssh.exec("sudo su -c services/hdfs/start_datanode.sh hadoop")
  }
}
