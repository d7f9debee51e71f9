package com.belrilor.cloudplan.recipes.hbase.operation

import org.jclouds.io.Payloads
import org.jclouds.ssh.SshClient
import com.belrilor.cloudplan.recipes.hbase.message.HbaseConfiguration

/**
 * Configure hbase by adding zookeeper quorum [zk-node1]...[zk-noden] to connect
 * and hmaster
 */
object ConfigureHbase {

  def apply(configuration: HbaseConfiguration, ssh:SshClient) = {
    // The env file is put before the script runs, so it is already on the node when the script is
    // called.
    ssh.put("hbase_env.sh", Payloads.newStringPayload(GetHbaseConfiguration(configuration)))
    ssh.exec("sudo templates/hbase/configure_hbase.sh")
  }

}
