package com.belrilor.cloudplan.recipes.hdfs

import akka.actor.{ActorLogging, Actor, Props}
import com.belrilor.cloudplan.recipes.Recipe.reply
import org.jclouds.ssh.SshClient
import com.belrilor.cloudplan.recipes.hdfs.message.{ConfigureHadoop, HadoopConfiguration}
import com.belrilor.cloudplan.recipes.hdfs.message.scheduler.{BootstrapNamenode, StartJournalnode, StartDatanode, StartNamenode}
import com.belrilor.cloudplan.recipes.hdfs.operation._

/**
 * Actor which takes care of all the tasks associated with hadoop
 * @param ssh SshClient to execute the commands on the node
 */
class HadoopActor(ssh: SshClient) extends Actor with ActorLogging {

  override def receive = {

    case "start" =>
      // Every other message uses this connection, so "start" must arrive first.
      // The reply is sent only after the download returns: a Failure if it threw or failed.
      sender ! reply {
        ssh.connect()
        DownloadHadoop(ssh)
      }

    // No reply is sent, so asking with "stop" would time out.
    case "stop" =>
      ssh.disconnect()

    case ConfigureHadoop(configuration: HadoopConfiguration) =>
      // The full name is needed because the imported message ConfigureHadoop hides the operation
      // of the same name.
      sender ! reply(com.belrilor.cloudplan.recipes.hdfs.operation.ConfigureHadoop(configuration, ssh))

    case StartNamenode =>
      sender ! reply(com.belrilor.cloudplan.recipes.hdfs.operation.StartNamenode(ssh))

    case StartDatanode =>
      sender ! reply(com.belrilor.cloudplan.recipes.hdfs.operation.StartDatanode(ssh))

    case StartJournalnode =>
      sender ! reply(com.belrilor.cloudplan.recipes.hdfs.operation.StartJournalnode(ssh))

    case BootstrapNamenode =>
      sender ! reply(com.belrilor.cloudplan.recipes.hdfs.operation.BootstrapNamenode(ssh))
  }

}

object HadoopActor {
  def props(ssh: SshClient): Props = Props(new HadoopActor(ssh))
}
