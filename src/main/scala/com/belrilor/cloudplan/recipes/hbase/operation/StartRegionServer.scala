package com.belrilor.cloudplan.recipes.hbase.operation

import org.jclouds.ssh.SshClient

/**
 * Start the regionserver on hbase
 */
object StartRegionServer {

  def apply(ssh:SshClient) = {
    // su -c runs the script as the hadoop user, not as root.
    ssh.exec("sudo su -c services/hbase/start_regionserver.sh hadoop")
  }

}
