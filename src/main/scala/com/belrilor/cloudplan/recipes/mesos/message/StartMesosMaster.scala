/*
 * Singleton message carrying no data; unlike scheduler.StartMesosMaster, it is not a MesosTask.
 */
package com.belrilor.cloudplan.recipes.mesos.message

case object StartMesosMaster
