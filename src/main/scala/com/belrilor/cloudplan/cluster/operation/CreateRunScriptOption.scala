/*
 * Builds jclouds script options that run a named task as root, wrapped in an init script and
 * blocking until done, logging in with the SSH key of the given user.
 */
package com.belrilor.cloudplan.cluster.operation
import com.belrilor.cloudplan.common.SshKey
import org.jclouds.compute.ComputeService
import org.jclouds.compute.options.RunScriptOptions

object CreateRunScriptOption {
  def apply(user: String, task: String)(implicit compute: ComputeService): RunScriptOptions = {
    val ssh = SshKey(user)

    RunScriptOptions.Builder
      .nameTask(task)
      .runAsRoot(true)
      .wrapInInitScript(true)
      .blockOnComplete(true)
      .overrideLoginUser(ssh.user)
      .overrideLoginPrivateKey(ssh.secret)
  }
}
