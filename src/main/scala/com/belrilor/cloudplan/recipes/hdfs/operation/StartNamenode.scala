package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.ssh.SshClient
import org.jclouds.compute.domain.ExecResponse

/**
 * This operation start the active namenode. It runs the following scripts in order:
 *
 * <ol>
 *   <li>format_namenode.sh</li>
 *   <li>format_zkfc.sh</li>
 *   <li>start_namenode.sh</li>
 *   <li>start_zkfc.sh</li>
 * </ol>
 */
object StartNamenode {
  def apply(ssh: SshClient): ExecResponse = {
    // Formats namenode and zkfc state before starting, so this is only for the first active
    // namenode. The standby uses BootstrapNamenode instead.
    ssh.exec("sudo su -c services/hdfs/format_namenode.sh hadoop")
    ssh.exec("sudo su -c services/hdfs/format_zkfc.sh hadoop")
    ssh.exec("sudo su -c services/hdfs/start_namenode.sh hadoop")
    ssh.exec("sudo su -c services/hdfs/start_zkfc.sh hadoop")
  }
}
