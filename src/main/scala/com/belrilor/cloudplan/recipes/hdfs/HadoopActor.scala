package com.belrilor.cloudplan.recipes.hdfs

import akka.actor.{Status, ActorLogging, Actor, Props}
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
      ssh.connect()
      DownloadHadoop(ssh)
      // The reply is sent only after the download returns. If the download throws, no reply is
      // sent.
      sender ! Status.Success

    // No reply is sent, so asking with "stop" would time out.
    case "stop" =>
      ssh.disconnect()

    case ConfigureHadoop(configuration: HadoopConfiguration) =>
      // The full name is needed because the imported message ConfigureHadoop hides the operation
      // of the same name.
      com.belrilor.cloudplan.recipes.hdfs.operation.ConfigureHadoop(configuration, ssh)
      sender ! Status.Success

    case StartNamenode =>
      com.belrilor.cloudplan.recipes.hdfs.operation.StartNamenode(ssh)
      sender ! Status.Success

    case StartDatanode =>
      com.belrilor.cloudplan.recipes.hdfs.operation.StartDatanode(ssh)
      sender ! Status.Success

    case StartJournalnode =>
      com.belrilor.cloudplan.recipes.hdfs.operation.StartJournalnode(ssh)
      sender ! Status.Success

    case BootstrapNamenode =>
      com.belrilor.cloudplan.recipes.hdfs.operation.BootstrapNamenode(ssh)
      sender ! Status.Success
  }

}

object HadoopActor {
  def props(ssh: SshClient): Props = Props(new HadoopActor(ssh))
}
