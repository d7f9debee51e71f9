/*
 * Singleton HadoopTask identified as "configure-hdfs", describing the step that sets Hadoop
 * properties.
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object Configure extends HadoopTask {
  val name = "configure-hdfs"
  val description = "Configuring Hadoop properties on cluster"
}
