package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.compute.domain.ExecResponse
import org.jclouds.ssh.SshClient

/**
 * This operation bootstraps a standby namenode in a cluster.
 *
 * It runs the following scripts:
 * <ul>
 *   <li>bootstrap_standby.sh</li>
 *   <li>start_namenode.sh</li>
 *   <li>start_zkfc.sh</li>
 * </ul>
 */
object BootstrapNamenode {
  /**
   * Results of the first two scripts are discarded; the caller sees only the start_zkfc.sh
   * response.
   */
  def apply(ssh: SshClient): ExecResponse = {
    ssh.exec("sudo su -c services/hdfs/bootstrap_standby.sh hadoop")
    ssh.exec("sudo su -c services/hdfs/start_namenode.sh hadoop")
    ssh.exec("sudo su -c services/hdfs/start_zkfc.sh hadoop")
  }
}
