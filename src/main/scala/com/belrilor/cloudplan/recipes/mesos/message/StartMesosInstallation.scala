/*
 * Message that pairs master and slave actor references with one shared MesosConfiguration.
 */
package com.belrilor.cloudplan.recipes.mesos.message

import akka.actor.ActorRef

/**
 * Sets drop duplicate actor references, and nothing stops one actor appearing in both sets.
 */
case class StartMesosInstallation(masters : Set[ActorRef], slaves: Set[ActorRef], configuration: MesosConfiguration)
