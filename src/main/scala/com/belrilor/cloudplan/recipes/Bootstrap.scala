/*
 * Runs fixed command sequences on a node over SSH. Each method opens and closes its own
 * connection, so the methods can be called in any order. Only runScriptOnCluster takes caller
 * text, and it single-quotes both the command and the user before placing them in the su line.
 */
package com.belrilor.cloudplan.recipes

import org.jclouds.ssh.SshClient
import org.jclouds.io.Payloads

object Bootstrap extends Recipe{

  def runBootstrapTasks(ssh: SshClient) = {
    ssh.connect()
    ssh.put("upload_bootstrap.sh", Payloads.newFilePayload(new java.io.File("upload_bootstrap.sh")))
    ssh.exec("chmod +x upload_bootstrap.sh")
    ssh.exec("sudo ./upload_bootstrap.sh")
    ssh.exec("sudo ./bootstrap.sh")
    ssh.disconnect
  }

  def mountDisk(ssh: SshClient) = {
    ssh.connect
    ssh.exec("sudo ./mount_disks.sh")
    ssh.disconnect
  }

  def runBootstrapDriverTasks(ssh: SshClient) = {
    ssh.connect
    ssh.exec("sudo templates/spark/install_spark.sh")
    ssh.exec("sudo su -c services/spark/upload_executor.sh hadoop")
    ssh.disconnect
  }

  def runScriptOnCluster(ssh: SshClient, user: String, command: String) = {
    ssh.connect
    ssh.exec(s"sudo su -c ${shellQuote(command)} ${shellQuote(user)}")
    ssh.disconnect
  }

  /**
   * Ends the quote, adds an escaped quote, then reopens it, so it's becomes 'it'\''s'.
   */
  private def shellQuote(value: String): String =
    "'" + value.replace("'", "'\\''") + "'"
}
