/*
 * Singleton message with no data; its name and description are fixed strings.
 */
package com.belrilor.cloudplan.cluster.message

case object MountDisks extends Cluster{
  override val name: String = "mount-disks"

  override val description: String = "Mounting persistent disks"
}
