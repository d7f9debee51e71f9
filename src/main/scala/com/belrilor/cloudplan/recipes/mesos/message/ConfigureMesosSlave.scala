/*
 * Immutable case-class message that carries a single MesosConfiguration for the slave role.
 */
package com.belrilor.cloudplan.recipes.mesos.message

case class ConfigureMesosSlave(configuration : MesosConfiguration)
