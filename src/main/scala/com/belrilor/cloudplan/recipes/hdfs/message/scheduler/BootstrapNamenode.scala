/*
 * Singleton HadoopTask naming the standby-namenode bootstrap step and giving its human-readable
 * description.
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object BootstrapNamenode extends HadoopTask {
  val name = "bootstrap-namenode"
  val description = "Bootstrapping the standby namenode for HDFS"
}
