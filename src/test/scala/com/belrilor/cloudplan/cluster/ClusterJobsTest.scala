package com.belrilor.cloudplan.cluster

import akka.actor.Status.Failure
import com.belrilor.cloudplan.SchedulerRun._
import com.belrilor.cloudplan.cluster.message._
import com.belrilor.cloudplan.compute.message.FetchNodes
import com.belrilor.cloudplan.scheduler.message._
import org.junit.Assert._
import org.junit.Test

class ClusterJobsTest {

  @Test def createClusterLaunchesTheNodes(): Unit = {
    val create = CreateCluster(cluster("create", 5))
    val messages = loopback(create)
    assertEquals(List(Running(create), Finished(create)), messages take 2)
    assertEquals(Completed, messages.last)
    val created = nodes(messages)
    assertEquals((1 to 5).map("create-" + _).toList, created.map(_.name))
    // Public addresses count up across every node the cloud has made, so only the prefix is fixed;
    // the small hardware has one core and 2048 MB.
    assertTrue(created.forall(node => node.publicIp.startsWith("127.0.1.") && node.privateIp.startsWith("127.0.2.")))
    assertTrue(created.forall(node => (node.hardware, node.cores, node.ram, node.cluster) == ("small", 1.0, 2048, "create")))
  }

  @Test def loadClusterAndFetchNodesFindTheRunningNodes(): Unit = {
    // This first run leaves the cluster up; the second run, with a fresh actor system and
    // scheduler, has to find it by name.
    loopback(CreateCluster(cluster("load", 2)))
    val load = LoadCluster("load", Some("nodeuser"))
    val messages = loopback(load, FetchNodes)
    assertEquals(List(Running(load), Finished(load)), messages take 2)
    assertEquals(List("load-1", "load-2"), nodes(messages).map(_.name))
    // Indexes 0 to 2 are LoadCluster's Running, Finished and NodeList, and 3 and 4 are those of
    // FetchNodes, so index 5 is the NodeList from FetchNodes.
    val List(NodeList(running)) = messages.drop(5).take(1)
    assertEquals(List("load-1", "load-2"), running.filter(_.cluster == "load").map(_.name).sorted)
  }

  @Test def mountDisksRunsTheScriptOnEveryNode(): Unit = {
    val messages = loopback(CreateCluster(cluster("mount", 2)), MountDisks)
    assertTrue(messages.containsSlice(List(Running(MountDisks), Finished(MountDisks), Completed)))
    assertEquals(List("sudo ./mount_disks.sh"), log("mount-1"))
    assertEquals(List("sudo ./mount_disks.sh"), log("mount-2"))
  }

  @Test def runScriptRunsTheQuotedCommandAsTheUserOnEveryNode(): Unit = {
    val run = RunScriptOnCluster("greet", "echo it's me", "hadoop")
    val messages = loopback(CreateCluster(cluster("run", 2)), run)
    assertTrue(messages.containsSlice(List(Running(run), Finished(run), Completed)))
    // The single quote in the command is closed, escaped and reopened, and the user is quoted as
    // well.
    val quoted = List("sudo su -c 'echo it'\\''s me' 'hadoop'")
    assertEquals(quoted, log("run-1"))
    assertEquals(quoted, log("run-2"))
  }

  @Test def terminateClusterDestroysEveryNodeAndLeavesRoomForANewCluster(): Unit = {
    val messages = loopback(CreateCluster(cluster("end", 2)), TerminateCluster, FetchNodes, CreateCluster(cluster("again", 1)))
    assertTrue(messages.containsSlice(List(Running(TerminateCluster), Finished(TerminateCluster), Terminated)))
    // CreateCluster fills indexes 0 to 2, TerminateCluster 3 to 5 and FetchNodes 6 to 8, so the
    // second CreateCluster starts at 9.
    val NodeList(running) = messages(8)
    assertFalse(running.exists(_.cluster == "end"))
    assertEquals(List("again-1"), nodes(messages.drop(9)).map(_.name))
  }

  @Test def restartClusterRebootsEveryNode(): Unit = {
    val messages = loopback(CreateCluster(cluster("reboot", 2)), RestartCluster)
    assertTrue(messages.containsSlice(List(Running(RestartCluster), Finished(RestartCluster), Completed)))
    assertEquals(List("reboot"), log("reboot-1"))
    assertEquals(List("reboot"), log("reboot-2"))
  }

  @Test def viewNodesAnswersTheClusterNodes(): Unit = {
    val messages = loopback(CreateCluster(cluster("view", 2)), ViewNodes)
    assertEquals(List(Running(ViewNodes), Finished(ViewNodes)), messages.slice(3, 5))
    assertEquals(List("view-1", "view-2"), nodes(messages.drop(5)).map(_.name))
  }

  @Test def addingNodeNumbersTheNewNodesAfterTheIndex(): Unit = {
    val add = AddNode(cluster("grow", 2, index = 3))
    val messages = loopback(CreateCluster(cluster("grow", 3)), add, FetchNodes)
    assertEquals(List(Running(add), Finished(add)), messages.slice(3, 5))
    assertEquals(List("grow-4", "grow-5"), nodes(messages.drop(5)).map(_.name))
    // Index 5 is AddNode's own NodeList, which holds only the new nodes; index 8 is the list from
    // FetchNodes, where the cluster now has all five.
    assertEquals((1 to 5).map("grow-" + _).toList, nodes(messages.drop(8)).filter(_.cluster == "grow").map(_.name))
  }

  @Test def clusterTasksRunOnRestartedNodes(): Unit = {
    val run = RunScriptOnCluster("after", "uptime", "hadoop")
    val messages = loopback(CreateCluster(cluster("restart", 2)), RestartNodeOnCluster("restart-1"), run)
    assertTrue(messages.containsSlice(List(Running(run), Finished(run), Completed)))
    // Only the named node logs reboot; the script that follows still reaches both nodes.
    assertEquals(List("reboot", "sudo su -c 'uptime' 'hadoop'"), log("restart-1"))
    assertEquals(List("sudo su -c 'uptime' 'hadoop'"), log("restart-2"))
  }

  @Test def clusterTasksRunOnTheNodesLeftAfterTerminateNode(): Unit = {
    val run = RunScriptOnCluster("after", "uptime", "hadoop")
    val terminate = TerminateNodeOnCluster("shrink-2")
    val messages = loopback(CreateCluster(cluster("shrink", 3)), terminate, run)
    assertEquals(List(Running(terminate), Finished(terminate), Terminated), messages.slice(3, 6))
    assertTrue(messages.containsSlice(List(Running(run), Finished(run), Completed)))
    // The terminated node never received the later script, and log returns Nil when a node has no
    // command log.
    assertEquals(List(Nil, List("sudo su -c 'uptime' 'hadoop'")), List(log("shrink-2"), log("shrink-3")))
  }

  @Test def aNodeNameNotInTheClusterIsAnsweredWithAFailure(): Unit = {
    val run = RunScriptOnCluster("after", "uptime", "hadoop")
    val (terminate, restart) = (TerminateNodeOnCluster("other-3"), RestartNodeOnCluster("other-3"))
    val messages = loopback(CreateCluster(cluster("other", 2)), terminate, restart, run)
    // A name outside the cluster answers Failure in place of Finished for both tasks; the pattern
    // is itself the assertion and throws a MatchError on any other shape.
    val List(Running(`terminate`), Failure(_: NoSuchElementException), Running(`restart`), Failure(_: NoSuchElementException)) = messages.slice(3, 7)
    assertTrue(messages.containsSlice(List(Running(run), Finished(run), Completed)))
    assertEquals(List("sudo su -c 'uptime' 'hadoop'"), log("other-2"))
  }
}
