/*
 * Singleton HadoopTask for the datanode start step, keyed by the hyphenated name "start-datanode".
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object StartDatanode extends HadoopTask {
  val name = "start-datanode"
  val description = "Starting datanodes on HDFS cluster"
}
