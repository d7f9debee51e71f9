/*
 * Singleton MesosTask whose fixed name and description strings identify the configuration step.
 */
package com.belrilor.cloudplan.recipes.mesos.message.scheduler

case object Configure extends MesosTask {
  override val name: String = "configuring-mesos"
  override val description: String = "Configuring Mesos settings on the cluster"
}
