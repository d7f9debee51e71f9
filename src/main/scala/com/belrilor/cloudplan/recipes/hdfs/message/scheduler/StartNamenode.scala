/*
 * Singleton HadoopTask for the namenode start step, keyed by the hyphenated name "start-namenode".
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object StartNamenode extends HadoopTask {
  val name = "start-namenode"
  val description = "Starting namenode on HDFS cluster"
}
