/*
 * Message for running a command; user defaults to "root" when omitted and appears only in the
 * description.
 */
package com.belrilor.cloudplan.cluster.message

case class RunScriptOnCluster(detail: String, command: String,
                              user: String = "root") extends Cluster {
  /**
   * The name changes with detail: detail "backup" gives "run-backup".
   */
  override val name = s"run-$detail"

  override val description: String = s"Executing ${detail} on cluster as user: $user"
}
