package com.belrilor.cloudplan.recipes.hdfs

import scala.collection.mutable

import akka.actor._
import com.belrilor.cloudplan.common.Task
import com.belrilor.cloudplan.recipes.hdfs.message._
import com.belrilor.cloudplan.recipes.hdfs.message.scheduler._

class HadoopScheduler(namenodes: Set[ActorRef], datanodes: Set[ActorRef],
                      journalnodes: Set[ActorRef],
                      zookeepernodes: Set[ActorRef],
                      configuration: HadoopConfiguration) extends Actor with ActorLogging {
  // installation steps, run in order; Stop follows once the queue is drained
  val pendingTasks: mutable.Queue[Task] = mutable.Queue(Configure, StartJournalnode, StartNamenode,
    BootstrapNamenode, StartDatanode)
  val operationalNodes: mutable.Set[ActorRef] = mutable.Set()

  /**
   * An empty target set adds no node, so no Success arrives: operational ends such a step at once.
   */
  def sendMsgAndMakeOperation(actors: Set[ActorRef], msg: Any): Unit = {
    for (node <- actors) {
      node ! msg
      operationalNodes += node
    }
  }

  /**
   * An empty queue yields Stop, so Stop runs after the last step.
   */
  def getNextTask(): Task = pendingTasks.isEmpty match {
    case true => Stop
    case false => pendingTasks.dequeue
  }

  def receive = {
    case Start =>
      log debug "starting script installation"
      sendMsgAndMakeOperation(namenodes, "start")
      sendMsgAndMakeOperation(datanodes, "start")
      context become operational(Start)
    case Configure =>
      log debug "configuring namenodes and datanodes"
      sendMsgAndMakeOperation(namenodes, ConfigureHadoop(configuration))
      sendMsgAndMakeOperation(datanodes, ConfigureHadoop(configuration))
      context become operational(Configure)
    case StartJournalnode =>
      log debug "starting journalnode"
      sendMsgAndMakeOperation(journalnodes, StartJournalnode)
      context become operational(StartJournalnode)
    case StartNamenode =>
      log debug "starting namenode"
      sendMsgAndMakeOperation(namenodes take 1, StartNamenode)
      context become operational(StartNamenode)
    case BootstrapNamenode =>
      log debug "bootstrapping standby namenode"
      // This is the same Set as take 1 above, so every namenode except the one started is
      // bootstrapped.
      sendMsgAndMakeOperation(namenodes drop 1, BootstrapNamenode)
      context become operational(BootstrapNamenode)
    case StartDatanode =>
      log debug "starting datanode"
      sendMsgAndMakeOperation(datanodes, StartDatanode)
      context become operational(StartDatanode)
    case Stop =>
      log debug "finishing installation"
      sendMsgAndMakeOperation(namenodes, "stop")
      sendMsgAndMakeOperation(datanodes, "stop")
      context.parent ! "done"
  }

  // waits until every node involved in the task has reported success, then moves on; a task
  // that reached no node, as datanodes with 2 nodes, moves on at once
  def operational(task: Any): Receive = {
    if (operationalNodes isEmpty) self ! Status.Success

    {
      // Matches only the bare Status.Success object, not a Status.Success(value) reply.
      case Status.Success =>
        log debug s"${sender()} completed task: $task"
        // Nodes are held in a set, so a node targeted twice in one step, as namenode and datanode,
        // needs to report only once.
        operationalNodes -= sender()
        (operationalNodes isEmpty) match {
          case true =>
            log info s"task: $task has been completed"
            val nextTask: Task = getNextTask
            log debug s"next task: $nextTask"
            // Since become replaced the behavior, unbecome returns to receive, which then handles
            // the next task sent to self.
            context unbecome()
            self ! nextTask
          case _ =>
        }
      // A node's failed step ends the installation here: the cluster is told instead of "done".
      case failure: Status.Failure => context.parent ! failure
    }
  }

}

object HadoopScheduler {
  def props(namenodes: Set[ActorRef], datanodes: Set[ActorRef],
            journalnodes: Set[ActorRef],
            zookeepernodes: Set[ActorRef],
            configuration: HadoopConfiguration): Props =
    Props(new HadoopScheduler(namenodes, datanodes, journalnodes, zookeepernodes, configuration))
}
