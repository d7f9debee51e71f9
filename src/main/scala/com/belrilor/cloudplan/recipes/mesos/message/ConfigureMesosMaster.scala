/*
 * Immutable case-class message that carries a single MesosConfiguration for the master role.
 */
package com.belrilor.cloudplan.recipes.mesos.message

case class ConfigureMesosMaster(configuration : MesosConfiguration)
