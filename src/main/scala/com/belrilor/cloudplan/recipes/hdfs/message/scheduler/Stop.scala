/*
 * Singleton HadoopTask keyed "stop-hdfs", whose description reports completion of the Hadoop
 * recipe setup.
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object Stop extends HadoopTask {
  val name = "stop-hdfs"
  val description = "Completing hadoop recipe setup"
}
