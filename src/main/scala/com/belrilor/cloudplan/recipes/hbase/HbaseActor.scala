package com.belrilor.cloudplan.recipes.hbase

import akka.actor.{ActorLogging, Props, Status, Actor}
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
    // Connects before downloading; the Success reply lets the scheduler count this node as done.
    case "start" => {
      ssh.connect()
      DownloadHbase(ssh)
      sender ! Status.Success
    }
    // No reply is sent here, and the scheduler does not wait for one.
    case "stop" => {
      ssh.disconnect()
    }
    case ConfigureHbase(configuration: HbaseConfiguration) => {
      OpConfigureHbase(configuration, ssh)
      sender ! Status.Success
    }
    case StartMaster => {
      StartHMaster(ssh)
      sender ! Status.Success
    }
    case StartRegionServer => {
      OpStartRegionServer(ssh)
      sender ! Status.Success
    }
  }
}
