package com.belrilor.cloudplan.recipes.hbase.operation

import org.jclouds.ssh.SshClient

/**
 * Start the master at the current node
 */
object StartHMaster {

  def apply(ssh:SshClient) = {
    // su -c runs the start script as the hadoop user, not as root.
    ssh.exec("sudo su -c services/hbase/start_master.sh hadoop")
  }

}
