package com.belrilor.cloudplan.recipes.mesos

import akka.actor.{ActorLogging, Props, Actor}
import com.belrilor.cloudplan.recipes.Recipe.reply
import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.recipes.mesos.message._
import org.jclouds.ssh.SshClient

class MesosActor(node: Node, ssh: SshClient) extends Actor with ActorLogging {
  def receive = {
    case "start" =>
      sender ! reply(ssh.connect())
    // Unlike start, stop sends no reply, so callers must not wait for one.
    case "stop" =>
      ssh.disconnect()
    // Operations run synchronously on the actor thread. Success is sent when their script exits
    // with 0, and a Failure when it exits otherwise or they throw.
    case ConfigureMesosMaster(configuration: MesosConfiguration) =>
      sender ! reply(operation.ConfigureMesosMaster(configuration, node, ssh))
    case ConfigureMesosSlave(configuration: MesosConfiguration) =>
      sender ! reply(operation.ConfigureMesosSlave(configuration, node, ssh))
    case StartMesosMaster =>
      sender ! reply(operation.StartMesosMaster(ssh))
    case StartMesosSlave =>
      sender ! reply(operation.StartMesosSlave(ssh))
    case StartZookeeper =>
      sender ! reply(operation.StartZookeeper(ssh))
  }
}

object MesosActor {
  def props(node: Node, ssh: SshClient) = Props(new MesosActor(node, ssh))
}
