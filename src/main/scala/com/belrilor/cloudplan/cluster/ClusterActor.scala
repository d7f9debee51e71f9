/*
 * Drives one cloud cluster as a state machine over child node actors, switching with context
 * become between idle, running, scripting, terminating and restarting. CreateCluster or
 * LoadCluster spawns one child per machine and enters running. Most commands in running send work
 * to some or all children, record the children that must still answer in a pending set, remember
 * the caller in handler and switch to a waiting behaviour. That behaviour removes each answering
 * child from its set and, once the set is empty, replies to handler and returns to running.
 * Install commands instead block while asking children for metadata and client actors, then start
 * a scheduler child whose done or Failure ends scripting.
 */
package com.belrilor.cloudplan.cluster

import akka.actor._
import akka.actor.Status.Success
import akka.util.Timeout
import com.belrilor.cloudplan.cluster.message._
import com.belrilor.cloudplan.cluster.message.CreateCluster
import com.belrilor.cloudplan.cluster.message.LoadCluster
import com.belrilor.cloudplan.cluster.message.Terminated
import com.belrilor.cloudplan.common.resources.Node
import com.belrilor.cloudplan.common.Credential
import com.belrilor.cloudplan.compute.operation.CreateContext
import com.belrilor.cloudplan.node.NodeActor
import com.belrilor.cloudplan.node.message._
import com.belrilor.cloudplan.recipes.ganglia.GangliaScheduler
import com.belrilor.cloudplan.recipes.ganglia.message.GangliaConfiguration
import com.belrilor.cloudplan.recipes.hbase.HbaseScheduler
import com.belrilor.cloudplan.recipes.hbase.message.HbaseConfiguration
import com.belrilor.cloudplan.recipes.hdfs.HadoopScheduler
import com.belrilor.cloudplan.recipes.hdfs.message.HadoopConfiguration
import com.belrilor.cloudplan.recipes.mesos.MesosScheduler
import com.belrilor.cloudplan.recipes.mesos.message.MesosConfiguration
import com.belrilor.cloudplan.scheduler.message.NodeList
import org.jclouds.compute.ComputeService
import scala.collection.mutable
import com.belrilor.cloudplan.cluster.operation
import akka.pattern.ask
import scala.concurrent.duration._
import scala.concurrent._
import scala.language.postfixOps

class ClusterActor(credential: Credential) extends Actor with ActorLogging {

  /**
   * Children sorted by actor name, which is the node's name. This order decides which nodes count
   * as first (masters) or last (Spark driver): for names a, b, c, d, take 3 gives a, b, c.
   */
  val nodeActors = mutable.SortedSet.empty(Ordering.by { actor: ActorRef => actor.path.name })
  /**
   * A child is added to a pending set when it is sent work and removed on its Success. The empty
   * set returns the actor to running or idle.
   */
  var nodesRunningScript = Set.empty[ActorRef]
  var nodesTerminating = Set.empty[ActorRef]
  var nodesRestarting = Set.empty[ActorRef]
  /**
   * Sender of the command that started the current wait, which receives its final reply. It is
   * only reassigned in running, so a wait cannot overwrite it.
   */
  var handler = ActorRef.noSender
  /**
   * Built once per actor from the credential, and implicit so that calls taking a ComputeService
   * implicitly receive it.
   */
  implicit val compute: ComputeService = CreateContext(credential)

  // closes the context when the actor stops, and before a restart builds a new one
  override def postStop(): Unit = compute.getContext.close()

  /**
   * Starts in idle, where only CreateCluster and LoadCluster are handled until a cluster exists.
   */
  override def receive = idle

  def idle: Receive = {

    case CreateCluster(configuration) => {
      // Provider machines are converted to Node, and each becomes a NodeActor child named by the
      // node's name. A name already held by a child makes actorOf throw.
      val nodes: List[Node] = operation.CreateCluster(configuration).map(Node.fromJcloud(credential.provider, _))
      nodes foreach { node =>
        nodeActors += context.actorOf(NodeActor.props(node, configuration.sshUser), node.name)
      }
      log info "created cluster with nodes"
      nodeActors foreach { node => log debug node.toString }
      // The reply lists only the nodes made by this message, not the whole cluster.
      sender ! NodeList(nodes)
      context become running
    }

    // Rebuilds children for an existing cluster found by name, using the given user instead of one
    // from a configuration.
    case LoadCluster(name, user) => {
      val nodes: List[Node] = operation.LoadCluster(name).map(Node.fromJcloud(credential.provider, _))
      nodes foreach { node =>
        nodeActors += context.actorOf(NodeActor.props(node, user), node.name)
      }
      log info "loaded cluster with nodes"
      nodeActors foreach { node => log debug node.toString }
      sender ! NodeList(nodes)
      context become running
    }
  }

  def running: Receive = {

    case BootstrapCluster => {
      log info "running bootstrap script on all nodes of cluster"
      nodeActors foreach { node =>
        node ! RunBootstrapScript
        nodesRunningScript += node
      }
      // become takes effect from the next message, so setting handler after it still happens
      // before any child can answer.
      context become scripting
      handler = sender()
    }

    case MountDisks => {
      log info "mounting disks on the cluster machines"
      nodeActors foreach { node =>
        node ! MountDisk
        nodesRunningScript += node
      }
      context become scripting
      handler = sender
    }

    case RunScriptOnCluster(_, command, user) => {
      log info "running custom script on all nodes of cluser"
      log info s"sudo su -c '$command' $user"
      nodeActors foreach { node =>
        node ! RunScriptOnNode(command, user)
        nodesRunningScript += node
      }
      context become scripting
      handler = sender()
    }

    case InstallSpark => {
      log info "running spark bootstrap driver on 1 node in cluster"
      // last is the child with the greatest name. On an empty cluster it throws and the command
      // gets no reply.
      val node = nodeActors.last
      node ! RunBootstrapDriverScript
      nodesRunningScript += node
      context become scripting
      handler = sender()
    }

    case InstallMesos => {
      val ha = 3
      implicit val timeout = Timeout(10 seconds)
      val duration = 10.seconds
      // With ha = 3 and nodes a to e, the masters are a, b, c and the slaves are d, e. A cluster
      // of three or fewer nodes has no slaves.
      val (masterActors, slaveActors) = (nodeActors take ha toSet, nodeActors drop ha toSet)
      log.info(masterActors.toString())
      log.info(slaveActors.toString())
      val configuration = MesosConfiguration(
        masterActors.toSeq map { node =>
          // Each ask blocks this actor for up to 10 seconds. A timeout or a wrong reply type
          // throws here, before the scheduler exists, so the actor stays in running and the caller
          // gets no reply.
          Await.result((node ? FetchMetadata).mapTo[Node], duration)
        }
      )
      val masters = masterActors map { node =>
        Await.result((node ? FetchMesosClient).mapTo[ActorRef], duration)
      }
      val slaves = slaveActors map { node =>
        Await.result((node ? FetchMesosClient).mapTo[ActorRef], duration)
      }
      // The scheduler child has a fixed name, so a second InstallMesos while it lives makes
      // actorOf throw. No child is marked pending, so the scheduler's answer is what ends
      // scripting.
      val mesosScheduler = context.actorOf(MesosScheduler.props(masters, slaves, configuration), "mesos")
      mesosScheduler ! com.belrilor.cloudplan.recipes.mesos.message.scheduler.Start
      context become scripting
      handler = sender()
    }

    case InstallHadoop => {
      implicit val timeout = Timeout(10 seconds)
      val duration = 10.seconds
      val configuration = HadoopConfiguration(
        nodeActors.toSeq map { node =>
          Await.result((node ? FetchMetadata).mapTo[Node], duration)
        }
      )
      // The slices overlap. With nodes a to e, the namenodes are a, b, the datanodes are c, d, e,
      // and the journal and ZooKeeper nodes are a, b, c. Each slice asks its nodes again instead
      // of reusing earlier answers.
      val namenodes = (nodeActors take 2).map { node =>
        Await.result((node ? FetchHadoopClient).mapTo[ActorRef], duration)
      }.toSet
      val datanodes = (nodeActors drop 2).map { node =>
        Await.result((node ? FetchHadoopClient).mapTo[ActorRef], duration)
      }.toSet
      val journalnodes = (nodeActors take 3).map { node =>
        Await.result((node ? FetchHadoopClient).mapTo[ActorRef], duration)
      }.toSet
      val zookeepernodes = (nodeActors take 3).map { node =>
        Await.result((node ? FetchHadoopClient).mapTo[ActorRef], duration)
      }.toSet
      val hadoopScheduler = context.actorOf(HadoopScheduler.props(namenodes, datanodes, journalnodes, zookeepernodes, configuration), "hadoop")
      hadoopScheduler ! com.belrilor.cloudplan.recipes.hdfs.message.scheduler.Start
      context become scripting
      handler = sender()
    }

    case InstallHbase => {
      implicit val timeout = Timeout(10 seconds)
      val duration = 10.seconds
      val configuration = HbaseConfiguration(
        nodeActors.toSeq map { node =>
          Await.result((node ? FetchMetadata).mapTo[Node], duration)
        }
      )
      // take 3 then drop 2 leaves only the third node. For nodes a to e, the single master is c
      // and the region servers are d, e.
      val masters = ((nodeActors take 3) drop 2).map { node =>
        Await.result((node ? FetchHbaseClient).mapTo[ActorRef], duration)
      }.toSet
      val regionservers = (nodeActors drop 3).map { node =>
        Await.result((node ? FetchHbaseClient).mapTo[ActorRef], duration)
      }.toSet
      val hbaseScheduler = context.actorOf(HbaseScheduler.props(masters, regionservers, configuration), "hbase")
      hbaseScheduler ! com.belrilor.cloudplan.recipes.hbase.message.scheduler.Start
      context become scripting
      handler = sender()
    }

    case InstallGanglia => {
      implicit val timeout = Timeout(10 seconds)
      val duration = 10.seconds
      val configuration = GangliaConfiguration(
        nodeActors.toSeq map { node =>
          Await.result((node ? FetchMetadata).mapTo[Node], duration)
        }
      )
      // The first three nodes are masters and the rest are slaves, split as in InstallMesos.
      val masters = (nodeActors take 3).map { node =>
        Await.result((node ? FetchGangliaClient).mapTo[ActorRef], duration)
      }.toSet
      val slaves = (nodeActors drop 3).map { node =>
        Await.result((node ? FetchGangliaClient).mapTo[ActorRef], duration)
      }.toSet
      val gangliaScheduler = context.actorOf(GangliaScheduler.props(masters, slaves, configuration), "ganglia")
      gangliaScheduler ! com.belrilor.cloudplan.recipes.ganglia.message.scheduler.Start
      context become scripting
      handler = sender()
    }

    case TerminateCluster => {
      // Every child is told to terminate, so nodeActors empties as they confirm and terminating
      // ends in idle.
      nodeActors foreach { node =>
        node ! Terminate
        nodesTerminating += node
      }
      context become terminating
      handler = sender()
    }

    // A name that no child has is answered with a Failure.
    case TerminateNodeOnCluster(node) if (context child node).isEmpty =>
      sender ! Status.Failure(new NoSuchElementException(s"no node $node in the cluster"))

    case RestartNodeOnCluster(node) if (context child node).isEmpty =>
      sender ! Status.Failure(new NoSuchElementException(s"no node $node in the cluster"))

    case TerminateNodeOnCluster(node) => {
      // A child has that name, so get cannot throw.
      val actor = (context child node).get
      actor ! Terminate
      nodesTerminating += actor
      context become terminating
      handler = sender()
    }

    case RestartCluster => {
      nodeActors foreach { node =>
        node ! Restart
        nodesRestarting += node
      }
      context become restarting
      handler = sender()
    }

    case RestartNodeOnCluster(node) => {
      val actor = (context child node).get
      actor ! Restart
      nodesRestarting += actor
      context become restarting
      handler = sender()
    }

    case ViewNodes => {
      implicit val timeout = Timeout(10 seconds)
      // Asks every child in name order, blocking up to 10 seconds each. The list therefore
      // reflects current metadata, and a slow child means no reply at all.
      sender ! NodeList(nodeActors.toList map { node =>
        Await.result((node ? FetchMetadata).mapTo[Node], 10.seconds)
      })
    }

    // Created as CreateCluster creates a cluster; the configuration's index numbers the new names.
    case AddNode(configuration) => idle(CreateCluster(configuration))

  }

  def terminating: Receive = {

    case Success => {
      // A terminated child leaves both the cluster and the pending set. Example:
      // TerminateNodeOnCluster on one of three nodes leaves two in nodeActors and none pending, so
      // the second branch replies and returns to running. After TerminateCluster, the last Success
      // empties nodeActors and the first branch returns to idle.
      nodeActors -= sender
      nodesTerminating -= sender
      if (nodeActors.isEmpty) {
        handler ! Terminated
        context become idle
      }
      else if (nodesTerminating.isEmpty) {
        handler ! Terminated
        context become running
      }
      else {
        println("cluster has " + nodeActors.size + " nodes remaining")

      }
    }
  }

  def restarting: Receive = {

    case Success => {
      // Restarted nodes stay in the cluster.
      nodesRestarting -= sender

      // One reply is sent, after the last pending child answers. For RestartNodeOnCluster that is
      // the first Success.
      if (nodesRestarting.isEmpty) {
        handler ! Restarted
        context become running
      }
      else {
        println("cluster has " + nodesRestarting.size + " nodes left to restart")

      }
    }
  }

    // While in this state, any command other than Success, Failure or "done" goes unhandled.
    def scripting: Receive = {

      // Counts down the children marked by BootstrapCluster, MountDisks, RunScriptOnCluster or
      // InstallSpark, and replies RanScript when none remain.
      case Success => {
        nodesRunningScript -= sender
        println(sender)
        if (nodesRunningScript.isEmpty) {
          log info "completed bootstrap scripts"
          handler ! RanScript
          context become running
        }
        else {
          println("cluster has " + nodesRunningScript.size + " nodes remaining to run script")
        }
      }

      // A plain string sent by an install scheduler. It ends scripting at once, whatever is left
      // in nodesRunningScript.
      case "done" => {
        handler ! RanScript
        context become running
      }

      // A recipe's failed step, passed on by its scheduler, ends scripting as "done" does.
      case failure: Status.Failure => {
        // The Failure is passed on unchanged, so an ask made by the caller completes with its
        // cause.
        handler ! failure
        context become running
      }
    }
}

object ClusterActor {

  /**
   * Each actor made from these props opens its own compute context from the credential.
   */
  def props(credential: Credential): Props = Props(new ClusterActor(credential))

}
