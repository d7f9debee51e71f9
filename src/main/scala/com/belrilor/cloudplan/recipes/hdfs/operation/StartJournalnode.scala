package com.belrilor.cloudplan.recipes.hdfs.operation

import org.jclouds.ssh.SshClient
import org.jclouds.compute.domain.ExecResponse

/**
 * This operation starts a journalnode.
 *
 * It runs the following script:
 * <ul> start_journalnode.sh </ul>
 */
object StartJournalnode {
  def apply(ssh:SshClient):ExecResponse = {
    // Same su pattern as the other services, so the script runs as hadoop.
    ssh.exec("sudo su -c services/hdfs/start_journalnode.sh hadoop")
  }
}
