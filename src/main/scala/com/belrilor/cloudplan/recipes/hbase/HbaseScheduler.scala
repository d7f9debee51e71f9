package com.belrilor.cloudplan.recipes.hbase

import akka.actor._
import com.belrilor.cloudplan.common.Task
import com.belrilor.cloudplan.recipes.hbase.message.scheduler.{Configure, Start, Stop, StartMaster => SchedulerStartMaster, StartRegionServer => SchedulerStartRegionServer}
import com.belrilor.cloudplan.recipes.hbase.message.{HbaseConfiguration, ConfigureHbase}

import scala.collection.mutable

/**
 * Scheduler for hbase installation: Defines the logic for hbase installation
 * on the given masters and regionservers.
 */

object HbaseScheduler {
  def props(masters: Set[ActorRef], regionservers: Set[ActorRef], configuration: HbaseConfiguration): Props =
    Props(new HbaseScheduler(masters, regionservers, configuration))
}

class HbaseScheduler (masters: Set[ActorRef], regionservers: Set[ActorRef], configuration: HbaseConfiguration) extends Actor with ActorLogging {

  // has a list of predefined tasks
  // monitors the state of known processes
  // has a list of operational nodes which can be used to execute tasks; should be able to initiate tasks on these nodes
  // on successful completion of a task, chooses the next task to execute
  // notifies parent when all tasks are done

  val pendingTasks = mutable.Queue[Task](Configure, SchedulerStartMaster, SchedulerStartRegionServer)

  /**
   * Nodes that still owe a Status.Success for the current task, once for each message sent, so a
   * node in both masters and regionservers is held twice.
   */
  val operationalNodes = mutable.ListBuffer[ActorRef]()

  def sendMsgAndMakeOperation(actors: Set[ActorRef], msg: Any) = {
    actors.foreach{node =>
      node ! msg
      operationalNodes += node
    }
  }

  def getNextTask(): Task = {
    if(pendingTasks.isEmpty)
      Stop
    else
      pendingTasks.dequeue()
  }

  def receive = {
    case Start => {
      log.debug("starting script installation")
      sendMsgAndMakeOperation(masters, "start")
      sendMsgAndMakeOperation(regionservers, "start")
      // Waits until every node sent this task has replied before moving on.
      context.become(operational(Start))
    }
    case Configure => {
      log.debug("configuring hmaster and regionservers")
      sendMsgAndMakeOperation(masters, ConfigureHbase(configuration))
      sendMsgAndMakeOperation(regionservers, ConfigureHbase(configuration))
      context.become(operational(Configure))
    }
    case SchedulerStartMaster => {
      log.debug("starting hmaster")
      // Only masters are sent this, so only their replies end the task.
      sendMsgAndMakeOperation(masters, SchedulerStartMaster)
      context.become(operational(SchedulerStartMaster))
    }
    case SchedulerStartRegionServer => {
      log.debug("starting regionserver")
      sendMsgAndMakeOperation(regionservers, SchedulerStartRegionServer)
      context.become(operational(SchedulerStartRegionServer))
    }
    case Stop => {
      log.debug("finishing installation")
      sendMsgAndMakeOperation(masters, "stop")
      sendMsgAndMakeOperation(regionservers, "stop")
      // This is the last task. No reply is awaited, so the scheduler never enters operational
      // here.
      context.parent ! "done"
    }
  }

  /**
   * Only Status.Success and Status.Failure are handled here. Other messages go unhandled until the
   * task completes. A task sent to no node owes no reply, so it completes at once.
   */
  def operational(task: Any): Receive = {
    if (operationalNodes.isEmpty) self ! Status.Success

    {
      case Status.Success => {
        log.debug(sender + " completed task: " + task)
        operationalNodes -= sender
        if(operationalNodes.isEmpty) {
          log.info("task: " + task + " has been completed")
          val nextTask = getNextTask()
          log.debug("next task: " + nextTask)
          // reset context to default behavior
          context.unbecome()
          self ! nextTask
        }
      }
      // A node's failed step ends the installation here: the cluster is told instead of "done".
      case failure: Status.Failure => context.parent ! failure
    }
  }

}
