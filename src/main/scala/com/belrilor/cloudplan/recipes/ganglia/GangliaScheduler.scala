package com.belrilor.cloudplan.recipes.ganglia

import akka.actor._
import com.belrilor.cloudplan.common.Task
import com.belrilor.cloudplan.recipes.ganglia.message.scheduler._
import com.belrilor.cloudplan.recipes.ganglia.message.{ConfigureGmetad, ConfigureGmond, GangliaConfiguration}

/**
 * Orchestrates the installation of all the ganglia components.
 */
class GangliaScheduler(masters: Set[ActorRef], slaves: Set[ActorRef], configuration: GangliaConfiguration)
  extends Actor with ActorLogging {

  /**
   * Start is not queued; it must arrive from outside, and Stop is produced once this queue is
   * empty.
   */
  val pendingTasks = scala.collection.mutable.Queue[Task](Configure, StartGmond, StartGmetad)

  //This list holds one entry for each operation started on a node
  // but not finished, so the first master, which is sent both configure
  // messages, is awaited twice. We will not perform any new operation till
  // all operations are finished.
  val operationalNodes = collection.mutable.ListBuffer.empty[ActorRef]

  def sendMsgAndMakeOperation(actors: Set[ActorRef], msg: Any) = {
    actors.foreach(node => {
      node ! msg
      operationalNodes += node
    })
  }

  /**
   * Return the next operation to be performed. If there is none
   * we return the Stop command.
   */
  def getNextTask(): Task = if (pendingTasks.isEmpty) Stop else pendingTasks.dequeue()

  override def receive: Receive = {

    case Start =>
      log.debug("starting script installation")
      sendMsgAndMakeOperation(masters, "start")
      sendMsgAndMakeOperation(slaves, "start")
      // If both node sets are empty, no Success can arrive, so the scheduler stays in this state.
      context.become(operational(Start))

    case Configure =>
      log.debug("configuring gmetad and gmond")
      //Send the configure gmetad message only to the first master
      sendMsgAndMakeOperation(masters take 1, ConfigureGmetad(configuration))
      // The gmond of the first master is not deaf; the other masters are. All point at the first
      // master's private IP, and head throws when configuration.masters is empty.
      sendMsgAndMakeOperation(masters take 1, ConfigureGmond(configuration, "mesos-masters",
        configuration.masters.head.privateIp, "no"))
      sendMsgAndMakeOperation(masters drop 1, ConfigureGmond(configuration, "mesos-masters",
        configuration.masters.head.privateIp, "yes"))
      //Only the gmond of the first slave is not deaf; the other slaves are
      sendMsgAndMakeOperation(slaves take 1, ConfigureGmond(configuration, "mesos-slaves",
        configuration.slaves.headOption.map(_.privateIp).getOrElse(""), "no"))
      sendMsgAndMakeOperation(slaves drop 1, ConfigureGmond(configuration, "mesos-slaves",
        configuration.slaves.headOption.map(_.privateIp).getOrElse(""), "yes"))
      context.become(operational(Configure))

    case StartGmetad =>
      log.debug("starting gmetad")
      sendMsgAndMakeOperation(masters take 1, StartGmetad)
      context.become(operational(StartGmetad))

    case StartGmond =>
      log.debug("starting gmond")
      sendMsgAndMakeOperation(masters, StartGmond)
      sendMsgAndMakeOperation(slaves, StartGmond)
      context.become(operational(StartGmond))

    case Stop =>
      log.debug("finishing installation")
      sendMsgAndMakeOperation(masters, "stop")
      sendMsgAndMakeOperation(slaves, "stop")
      // tell the parent that the installation is complete
      context.parent ! "done"
  }

  /**
   * This behavior is active when the installation is happening.
   * @param task the task being carried out
   */
  def operational(task: Any): Receive = {

    // Only Status.Success moves the installation on; a node that never replies with it keeps the
    // list non-empty and no further task is sent.
    case Status.Success =>
      log.debug(s"$sender completed task: $task")
      //Remove this node from the set of operational nodes
      operationalNodes -= sender
      //If all the installation has been performed go to the next operation
      if (operationalNodes.isEmpty) {
        log.info(s"task: $task has been completed")
        val nextTask = getNextTask()
        log.debug(s"next task: $nextTask")
        // unbecome always returns to receive, since every become here replaces the current
        // behavior, so the task sent to self next is handled there.
        context.unbecome()
        self ! nextTask
      }
    // A node's failed step ends the installation here: the cluster is told instead of "done".
    case failure: Status.Failure => context.parent ! failure
  }
}

object GangliaScheduler {
  def props(masters: Set[ActorRef], slaves: Set[ActorRef], configuration: GangliaConfiguration): Props =
    Props(new GangliaScheduler(masters, slaves, configuration))
}
