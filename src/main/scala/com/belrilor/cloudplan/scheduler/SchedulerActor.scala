/*
 * Queues tasks for one client and runs them one at a time through compute and cluster child
 * actors, reporting progress to out. A Credential must arrive first. Execute creates both children
 * and starts a loop of RunTask messages sent to self. Each child reply marks the current task
 * finished, forwards the result and queues the next RunTask; an empty queue stops the children and
 * sends Completed.
 */
package com.belrilor.cloudplan.scheduler

import akka.actor._
import akka.pattern.gracefulStop
import scala.collection.mutable
import scala.concurrent.Await
import scala.concurrent.duration._
import com.belrilor.cloudplan.common._
import com.belrilor.cloudplan.compute._
import com.belrilor.cloudplan.cluster._

class SchedulerActor(out: ActorRef) extends Actor with ActorLogging {
  val pendingTasks = mutable.Queue.empty[Task]
  /**
   * Placeholder until the first dequeue; every result is credited to the last dequeued task, so
   * only one task may be outstanding at a time.
   */
  var currentTask: Task = new Task {
    val name = "idle"
    val description = "Cloudplan is waiting for tasks"
  }

  import com.belrilor.cloudplan.scheduler.message._
  import com.belrilor.cloudplan.compute.message._
  import com.belrilor.cloudplan.cluster.message._

  def receive = {
    case Authentication(credential) =>
      context.become(authenticated(credential))
      log.info("added credential")
  }

  def authenticated(credential: Credential): Receive = {
    case task: Task =>
      pendingTasks.enqueue(task)
      log.info(s"added task: $task")

    case Execute =>
      // Both children receive the credential at creation.
      val compute = context.actorOf(ComputeActor.props(credential), "compute")
      val cluster = context.actorOf(ClusterActor.props(credential), "cluster")
      context.become(executing(compute, cluster))
      self ! RunTask
  }

  def executing(compute: ActorRef, cluster: ActorRef): Receive = {

    case RunTask =>
      // Each Await blocks this actor for up to 60 seconds per child, so up to two minutes, before
      // Completed is sent.
      if (pendingTasks.isEmpty) {
        // The run's children stop before Completed, so the next Execute can create them again.
        List(compute, cluster).foreach(child => Await.ready(gracefulStop(child, 60.seconds), 60.seconds))
        context.unbecome()
        out ! Completed
      } else {
        currentTask = pendingTasks.dequeue()
        out ! Running(currentTask)
        // routed to the compute or cluster actor by the cases below
        self ! currentTask
      }

    case c: Compute =>
      compute ! c

    case c: Cluster =>
      cluster ! c

    // The result goes out in this same handler while RunTask waits in the mailbox, so out sees
    // Finished, then the list, then the next Running or Completed.
    case ImageList(images) =>
      out ! Finished(currentTask)
      log.info(images.mkString(","))
      self ! RunTask
      out ! ImageList(images)

    case HardwareList(hardwares) =>
      out ! Finished(currentTask)
      log.info(hardwares.mkString(","))
      self ! RunTask
      out ! HardwareList(hardwares)

    case RegionList(regions) =>
      out ! Finished(currentTask)
      log.info(regions.mkString(","))
      self ! RunTask
      out ! RegionList(regions)

    case credential: Credential =>
      out ! Finished(currentTask)
      self ! RunTask
      out ! credential

    case NodeList(nodes) =>
      out ! Finished(currentTask)
      log.info(nodes.mkString(","))
      self ! RunTask
      out ! NodeList(nodes)

    case Terminated =>
      out ! Finished(currentTask)
      log.info("cluster has been terminated")
      self ! RunTask
      out ! Terminated

    // Restarted and RanScript forward no result, only Finished.
    case Restarted =>
      out ! Finished(currentTask)
      log.info("cluster has been restarted")
      self ! RunTask

    case RanScript =>
      out ! Finished(currentTask)
      log.info("script has been executed")
      self ! RunTask

    // A task that failed: its failure is passed on in place of Finished, and the next task runs.
    case failure: Status.Failure =>
      self ! RunTask
      out ! failure
  }
}

object SchedulerActor {
  def props(out: ActorRef) = Props(new SchedulerActor(out))
}
