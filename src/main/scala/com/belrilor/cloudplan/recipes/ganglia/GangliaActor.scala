package com.belrilor.cloudplan.recipes.ganglia

import akka.actor.{Status, Actor, ActorLogging, Props}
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
         ssh.connect()
         sender ! Status.Success
    // Unlike the other messages, "stop" sends no reply.
    case "stop" =>
         ssh.disconnect()
    case ConfigureGmetad(configuration) =>
         operation.ConfigureGmetad(configuration, ssh)
         // The reply is sent only after the operation returns; if it throws, the sender gets none.
         sender ! Status.Success
    case ConfigureGmond(configuration, cluster, receiver, deaf) =>
         operation.ConfigureGmond(configuration, cluster, receiver, deaf, ssh)
         sender ! Status.Success
    case StartGmetad =>
         operation.StartGmetad(ssh)
         sender ! Status.Success
    case StartGmond =>
         operation.StartGmond(ssh)
         sender ! Status.Success
  }
}
