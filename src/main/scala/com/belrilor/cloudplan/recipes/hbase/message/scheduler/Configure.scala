/*
 * Singleton HbaseTask giving the configuration step a fixed name and description.
 */
package com.belrilor.cloudplan.recipes.hbase.message.scheduler

case object Configure extends HbaseTask {
  val name = "configure-hbase"
  val description = "Configuring HBase on the cluster"
}
