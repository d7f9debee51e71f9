/*
 * Cluster settings for AWS EC2 that satisfy the shared configuration trait, adding spot-price and
 * disk-size options and a device-path constant.
 */
package com.belrilor.cloudplan.cluster.message.configuration

case class AWSEC2ClusterConfiguration(name: String, image: String, region: String,
                                      hardware: String, instances: Int, user: String,
                                      sshUser: Option[String],
                                      spotPrice: Option[Int], diskSize: Int, index: Int = 0) extends ClusterConfiguration {
  /**
   * Fixed per class rather than passed in, so every instance reports the same provider tag.
   */
  val provider: String = "aws-ec2"
}

object AWSEC2ClusterConfiguration {
  /**
   * Kept in the companion, so it is shared by all instances rather than being a constructor field.
   */
  val MOUNT_DEVICE = "/dev/xvdf"
}
