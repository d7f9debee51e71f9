package com.belrilor.cloudplan.recipes.hbase

import akka.actor.{ActorLogging, Props, Actor}
import com.belrilor.cloudplan.recipes.Recipe.reply
import com.belrilor.cloudplan.recipes.hbase.message.{ConfigureHbase, HbaseConfiguration}
import com.belrilor.cloudplan.recipes.hbase.message.scheduler.{StartRegionServer, StartMaster}
import com.belrilor.cloudplan.recipes.hbase.operation.{DownloadHbase, StartHMaster, StartRegionServer => OpStartRegionServer, ConfigureHbase => OpConfigureHbase}
import org.jclouds.ssh.SshClient

object HbaseActor{
  def props(ssh: SshClient): Props =
    Props(new HbaseActor(ssh))
}

class HbaseActor(ssh: SshClient) extends Actor with ActorLogging {
  def receive = {
    // Connects before downloading; the Success reply lets the scheduler count this node as done,
    // and a Failure, when the download fails, ends the installation.
    case "start" => {
      sender ! reply {
        ssh.connect()
        DownloadHbase(ssh)
      }
    }
    // No reply is sent here, and the scheduler does not wait for one.
    case "stop" => {
      ssh.disconnect()
    }
    case ConfigureHbase(configuration: HbaseConfiguration) => {
      sender ! reply(OpConfigureHbase(configuration, ssh))
    }
    case StartMaster => {
      sender ! reply(StartHMaster(ssh))
    }
    case StartRegionServer => {
      sender ! reply(OpStartRegionServer(ssh))
    }
  }
}
