package com.belrilor.cloudplan

import akka.actor.ActorSystem
import akka.testkit.TestProbe
import com.belrilor.cloudplan.common.{Credential, Task}
import com.belrilor.cloudplan.scheduler.SchedulerActor
import com.belrilor.cloudplan.scheduler.message.{Authentication, Completed, Execute}

import scala.concurrent.duration._

/**
 * Runs tasks through SchedulerActor as Main joins it, with a probe as `out`, and returns what
 * `out` received up to and with Completed. The stand-in credentials are made first, where missing.
 */
object SchedulerRun {
  def apply(provider: String, tasks: Task*): List[Any] = {
    new ProcessBuilder("bash", "stubs/credentials.sh").inheritIO().start().waitFor()
    implicit val system: ActorSystem = ActorSystem("test")
    try {
      val out = TestProbe()
      val scheduler = system.actorOf(SchedulerActor.props(out.ref))
      scheduler ! Authentication(Credential(provider))
      tasks foreach (scheduler ! _)
      scheduler ! Execute
      Iterator.continually(out.receiveOne(60.seconds)).takeWhile(_ != Completed).toList :+ Completed
    } finally system.terminate()
  }
}
