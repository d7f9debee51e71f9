package com.belrilor.cloudplan.recipes.mesos

import akka.actor.{Props, ActorLogging, ActorRef, Actor}
import akka.actor.Status.{Failure, Success}
import com.belrilor.cloudplan.common.Task
import com.belrilor.cloudplan.recipes.mesos.message.scheduler._
import com.belrilor.cloudplan.recipes.mesos.message.{ConfigureMesosSlave, ConfigureMesosMaster, MesosConfiguration}

import scala.collection.mutable

object MesosScheduler {
  def props(masters: Set[ActorRef], slaves: Set[ActorRef],
            configuration: MesosConfiguration): Props =
    Props(new MesosScheduler(masters, slaves, configuration))
}

/**
 * A stateful scheduler actor that will execute the tasks.
 */
class MesosScheduler(masters: Set[ActorRef], slaves: Set[ActorRef],
                     configuration: MesosConfiguration)
  extends Actor with ActorLogging {
  /**
   * Steps run in this order after Start, each only after all nodes acknowledged the previous one.
   */
  val pendingTasks = mutable.Queue[Task](Configure, StartZookeeper, StartMesosMaster,
    StartMesosSlave)
  /**
   * Nodes still owing a reply for the current task; a node in both masters and slaves is awaited
   * once.
   */
  val operationalNodes: mutable.Set[ActorRef] = mutable.Set.empty

  def sendMsgAndMakeOperation(actors: Set[ActorRef], msg: Any) = {
    actors.foreach({
      node =>
        node ! msg
        operationalNodes += node
    })
  }

  /**
   * Once the queue is drained, every call returns Stop.
   */
  def getNextTask(): Task = if (pendingTasks.isEmpty) Stop else pendingTasks.dequeue()

  override def receive = {
    case Start =>
      log.debug("starting script installation")
      sendMsgAndMakeOperation(masters, "start")
      sendMsgAndMakeOperation(slaves, "start")
      context.become(operational(Start))
    case Configure =>
      log.debug("configuring masters and slaves")
      sendMsgAndMakeOperation(masters, ConfigureMesosMaster(configuration))
      sendMsgAndMakeOperation(slaves, ConfigureMesosSlave(configuration))
      context.become(operational(Configure))
    case StartZookeeper =>
      log.debug("starting zookeeper")
      sendMsgAndMakeOperation(masters, message.StartZookeeper)
      context.become(operational(StartZookeeper))
    case StartMesosMaster =>
      log.debug("starting mesos master")
      sendMsgAndMakeOperation(masters, message.StartMesosMaster)
      context.become(operational(StartMesosMaster))
    case StartMesosSlave =>
      log.debug("starting mesos slave")
      sendMsgAndMakeOperation(slaves, message.StartMesosSlave)
      context.become(operational(StartMesosSlave))
    case Stop =>
      log.debug("finishing installation")
      sendMsgAndMakeOperation(masters, "stop")
      sendMsgAndMakeOperation(slaves, "stop")
      context.parent ! "done"

  }

  /**
   * Waits until every node sent the current task has replied Success, then leaves this state and
   * sends itself the next task; a task sent to no node, as slaves are with 3 or fewer nodes, ends
   * at once. A Failure is passed on to the cluster. Other messages go unhandled meanwhile.
   */
  def operational(task: Any): Receive = {
    if (operationalNodes.isEmpty) self ! Success

    {
      case Success =>
        log.debug(s"${sender()} completed task: $task")
        operationalNodes -= sender()
        if (operationalNodes.isEmpty) {
          log.info(s"task: $task has been completed")
          //we're done, get new task
          val nextTask = getNextTask()
          log.debug(s"next task: $nextTask")
          // Returns to receive, so the task sent on the next line is handled there.
          context.unbecome()
          self ! nextTask
        }
      case failure: Failure => context.parent ! failure
    }
  }
}
