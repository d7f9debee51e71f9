package com.belrilor.cloudplan.recipes.ganglia

import akka.actor.{Actor, ActorLogging, Props}
import com.belrilor.cloudplan.recipes.Recipe.reply
import com.belrilor.cloudplan.recipes.ganglia.message.scheduler.{StartGmond, StartGmetad}
import com.belrilor.cloudplan.recipes.ganglia.message.{ConfigureGmond, ConfigureGmetad}
import org.jclouds.ssh.SshClient

object GangliaActor {
  def props(ssh: SshClient): Props =
    Props(new GangliaActor(ssh))
}

/**
 * Messages are handled one at a time, so commands on its ssh client never overlap.
 */
class GangliaActor(ssh: SshClient) extends Actor with ActorLogging {

  def receive = {
    case "start" =>
         sender ! reply(ssh.connect())
    // Unlike the other messages, "stop" sends no reply.
    case "stop" =>
         ssh.disconnect()
    case ConfigureGmetad(configuration) =>
         // The reply is sent only after the operation returns: a Failure if it threw or its script
         // exited with another status than 0.
         sender ! reply(operation.ConfigureGmetad(configuration, ssh))
    case ConfigureGmond(configuration, cluster, receiver, deaf) =>
         sender ! reply(operation.ConfigureGmond(configuration, cluster, receiver, deaf, ssh))
    case StartGmetad =>
         sender ! reply(operation.StartGmetad(ssh))
    case StartGmond =>
         sender ! reply(operation.StartGmond(ssh))
  }
}
