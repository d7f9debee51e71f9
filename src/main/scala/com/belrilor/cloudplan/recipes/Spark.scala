/*
 * Spark recipe whose bootstrapDriver takes an SSH client but returns Unit without using it.
 */
package com.belrilor.cloudplan.recipes

import org.jclouds.ssh.SshClient

object Spark extends Recipe {
  
  def bootstrapDriver(ssh: SshClient) = {
  }
}
