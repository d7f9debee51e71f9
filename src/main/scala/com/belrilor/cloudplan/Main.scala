package com.belrilor.cloudplan

import akka.actor._
import com.belrilor.cloudplan.cluster.message._
import com.belrilor.cloudplan.cluster.message.configuration._
import com.belrilor.cloudplan.common.{Credential, Task}
import com.belrilor.cloudplan.compute.message._
import com.belrilor.cloudplan.scheduler.SchedulerActor
import com.belrilor.cloudplan.scheduler.message.{Authentication, Completed, Execute}

import scala.concurrent.Await
import scala.concurrent.duration.Duration
import scala.io.StdIn
import scala.util.Try

/**
 * Starts cloudplan for the provider given as the one argument: tasks are read from standard input,
 * one a line, and run in order once the input ends.
 */
object Main {

  val simpleTasks: Map[String, Task] = List[Task](FetchImage, FetchHardware, FetchRegion, FetchNodes,
    FetchCredential, ViewNodes, BootstrapCluster, MountDisks, InstallSpark, InstallMesos, InstallHadoop,
    InstallHbase, InstallGanglia, TerminateCluster, RestartCluster).map(task => task.name -> task).toMap

  /**
   * The configuration of create-cluster and adding-node; the class follows the provider.
   */
  def configuration(provider: String, words: Seq[String], index: Int): ClusterConfiguration = {
    val Seq(name, image, region, hardware, instances, user, sshUser) = words take 7
    provider match {
      case "aws-ec2" => AWSEC2ClusterConfiguration(name, image, region, hardware, instances.toInt, user,
        Some(sshUser), Some(words(7)).filter(_ != "-").map(_.toInt), words(8).toInt, index)
      case "google-compute-engine" => GoogleComputeEngineClusterConfiguration(name, image, region, hardware,
        instances.toInt, user, Some(sshUser), words(7), index)
      case _ => StubClusterConfiguration(name, image, region, hardware, instances.toInt, user, Some(sshUser), index)
    }
  }

  def configurationWords(provider: String): Int = provider match {
    case "aws-ec2" => 9
    case "google-compute-engine" => 8
    case _ => 7
  }

  /**
   * The task of one input line; throws on an unknown task word or too few words.
   */
  def parse(provider: String, line: String): Task = {
    val words = line.trim.split(" +").toSeq
    val arguments = words.tail
    words.head match {
      case word if simpleTasks contains word => simpleTasks(word)
      case "create-cluster" => CreateCluster(configuration(provider, arguments, 0))
      case "adding-node" =>
        AddNode(configuration(provider, arguments, arguments(configurationWords(provider)).toInt))
      case "load-cluster" => LoadCluster(arguments.head, arguments.lift(1))
      case "terminate-node" => TerminateNodeOnCluster(arguments.head)
      case "restart-node" => RestartNodeOnCluster(arguments.head)
      case word if word.startsWith("run-") && arguments.size >= 2 =>
        val Array(_, user, command) = line.trim.split(" +", 3)
        RunScriptOnCluster(word.stripPrefix("run-"), command, user)
      case word => throw new IllegalArgumentException(s"unknown task: $word")
    }
  }

  /**
   * Prints every message from the scheduler, one a line, and ends the program on Completed.
   */
  class Out extends Actor {
    def receive = {
      case Completed =>
        println("Completed")
        context.system.terminate()
      case message => println(message)
    }
  }

  def main(args: Array[String]): Unit = {
    val provider = args(0)
    val system = ActorSystem("cloudplan")
    val scheduler = system.actorOf(SchedulerActor.props(system.actorOf(Props(new Out), "out")), "scheduler")
    scheduler ! Authentication(Credential(provider))
    Iterator.continually(StdIn.readLine()).takeWhile(_ != null).filter(_.trim.nonEmpty).foreach { line =>
      Try(parse(provider, line)).fold(
        error => System.err.println(s"skipped '$line': $error"),
        task => scheduler ! task)
    }
    scheduler ! Execute
    Await.ready(system.whenTerminated, Duration.Inf)
    // the actor system has stopped and its cloud contexts are closed: the program ends here
    sys.exit(0)
  }
}
