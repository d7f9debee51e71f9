/*
 * Singleton HadoopTask for the journalnode start step, keyed by the hyphenated name
 * "start-journalnode".
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object StartJournalnode extends HadoopTask {
  val name = "start-journalnode"
  val description = "Starting the journalnodes on the cluster"
}
