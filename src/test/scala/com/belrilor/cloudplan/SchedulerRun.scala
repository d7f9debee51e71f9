package com.belrilor.cloudplan

import java.nio.file.{Files, Paths}

import akka.actor.ActorSystem
import akka.testkit.TestProbe
import com.belrilor.cloudplan.cluster.message.configuration.StubClusterConfiguration
import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.common.{Credential, Task}
import com.belrilor.cloudplan.scheduler.SchedulerActor
import com.belrilor.cloudplan.scheduler.message.{Authentication, Completed, Execute, NodeList}

import scala.collection.JavaConverters._
import scala.concurrent.duration._

/**
 * Runs tasks through SchedulerActor as Main joins it, with a probe as `out`, and returns what
 * `out` received up to and with Completed. The stand-in credentials are made first, where missing.
 */
object SchedulerRun {
  /** The folder of the stand-in nodes: the build gives the tests their own, apart from the start command's. */
  val base: String = sys.props.getOrElse("loopback.base", "target/loopback")
  // node folders of an earlier run would add to the command logs and bring their nodes back
  new ProcessBuilder("rm", "-rf", base).start().waitFor()

  def apply(provider: String, tasks: Task*): List[Any] = runs(provider, tasks).head

  /** Each batch of tasks authenticated and executed on the same scheduler once the one before has Completed. */
  def runs(provider: String, batches: Seq[Task]*): List[List[Any]] = {
    new ProcessBuilder("bash", "stubs/credentials.sh").inheritIO().start().waitFor()
    implicit val system: ActorSystem = ActorSystem("test")
    try {
      val out = TestProbe()
      val scheduler = system.actorOf(SchedulerActor.props(out.ref))
      batches.toList.map { tasks =>
        scheduler ! Authentication(Credential(provider))
        tasks foreach (scheduler ! _)
        scheduler ! Execute
        Iterator.continually(out.expectMsgClass(60.seconds, classOf[AnyRef])).takeWhile(_ != Completed).toList :+ Completed
      }
    } finally system.terminate()
  }

  def loopback(tasks: Task*): List[Any] = apply("loopback", tasks: _*)

  def cluster(name: String, instances: Int, index: Int = 0) =
    StubClusterConfiguration(name, "ubuntu-14.04", "loopback-east", "small", instances, "hadoop", Some("nodeuser"), index)

  /** The nodes of the first NodeList, by name. */
  def nodes(messages: List[Any]): List[Node] = messages.collectFirst { case NodeList(list) => list.sortBy(_.name) }.get

  /** The command log of a stand-in node. */
  def log(node: String): List[String] = {
    val file = Paths.get(base, node, "commands.log")
    if (Files.exists(file)) Files.readAllLines(file).asScala.toList else Nil
  }

  /** The variables of an env file that a stand-in node received. */
  def env(node: String, file: String): Map[String, String] =
    Files.readAllLines(Paths.get(base, node, file)).asScala.collect {
      case line if line.startsWith("export ") =>
        val Array(key, value) = line.stripPrefix("export ").split("=", 2)
        key -> value.stripPrefix("\"").stripSuffix("\"")
    }.toMap
}
