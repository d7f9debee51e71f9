/*
 * Singleton HbaseTask giving the region server start step a fixed name and description.
 */
package com.belrilor.cloudplan.recipes.hbase.message.scheduler

case object StartRegionServer extends HbaseTask {
  val name = "start-regionserver"
  val description = "Starting HBase region servers"
}
