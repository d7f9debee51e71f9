package com.belrilor.cloudplan.recipes.mesos

import akka.actor.{Status, ActorLogging, Props, Actor}
import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message._
import org.jclouds.ssh.SshClient

class MesosActor(node: Node, ssh: SshClient) extends Actor with ActorLogging {
  def receive = {
    case "start" =>
      ssh.connect()
      sender ! Status.Success
    // Unlike start, stop sends no reply, so callers must not wait for one.
    case "stop" =>
      ssh.disconnect()
    // Operations run synchronously on the actor thread. Success follows whatever exec result they
    // return, and is never sent if they throw.
    case ConfigureMesosMaster(configuration: MesosConfiguration) =>
      operation.ConfigureMesosMaster(configuration, node, ssh)
      sender ! Status.Success
    case ConfigureMesosSlave(configuration: MesosConfiguration) =>
      operation.ConfigureMesosSlave(configuration, node, ssh)
      sender ! Status.Success
    case StartMesosMaster =>
      operation.StartMesosMaster(ssh)
      sender ! Status.Success
    case StartMesosSlave =>
      operation.StartMesosSlave(ssh)
      sender ! Status.Success
    case StartZookeeper =>
      operation.StartZookeeper(ssh)
      sender ! Status.Success
  }
}

object MesosActor {
  def props(node: Node, ssh: SshClient) = Props(new MesosActor(node, ssh))
}
