/*
 * Singleton HbaseTask named stop-hbase, with a description of finishing the recipe setup.
 */
package com.belrilor.cloudplan.recipes.hbase.message.scheduler

case object Stop extends HbaseTask {
  val name = "stop-hbase"
  val description = "Completing hbase recipe setup"
}
