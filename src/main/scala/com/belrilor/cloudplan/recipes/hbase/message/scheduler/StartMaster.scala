/*
 * Singleton HbaseTask giving the master start step a fixed name and description.
 */
package com.belrilor.cloudplan.recipes.hbase.message.scheduler

case object StartMaster extends HbaseTask {
  val name = "start-master"
  val description = "Starting HMasters on cluster"
}
