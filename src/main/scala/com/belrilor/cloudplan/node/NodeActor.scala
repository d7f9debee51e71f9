/*
 * Represents one cloud node as an Akka actor that terminates or restarts it, hands out its stored
 * record or one of four recipe child actors, and runs bootstrap, disk-mount or ad-hoc scripts over
 * SSH. Each action replies with Success only after its call returns, so a caller waiting on the
 * reply knows the work has finished.
 */
package com.belrilor.cloudplan.node

import akka.actor._
import com.google.common.net.HostAndPort
import com.belrilor.cloudplan.common.resources.Node
import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.NodeMetadata
import org.jclouds.domain.LoginCredentials
import akka.actor.Status.Success
import com.belrilor.cloudplan.recipes.mesos._
import com.belrilor.cloudplan.recipes.hbase._
import com.belrilor.cloudplan.recipes.ganglia._
import com.belrilor.cloudplan.recipes.hdfs.HadoopActor
import com.belrilor.cloudplan.recipes.Bootstrap
import com.belrilor.cloudplan.common.SshKey
import com.belrilor.cloudplan.node.operation.{RestartNode, TerminateNode}

class NodeActor(node: Node, user: Option[String])(implicit val compute: ComputeService) extends Actor with ActorLogging {
  import com.belrilor.cloudplan.node.message._
  import context._

  // falls back to a default login user when none is given
  lazy val ssh = SshKey(user.getOrElse("nodeuser"))
  lazy val host = HostAndPort.fromParts(node.publicIp, 22)
  lazy val login = LoginCredentials.builder().privateKey(ssh.secret).user(ssh.user).build()
  // a client of its own for each recipe actor and each script, so that a recipe's late "stop"
  // cannot disconnect the next task's session
  def client = compute.getContext.utils.sshFactory.create(host, login)
  def metadata: NodeMetadata = compute.getNodeMetadata(node.identifier)
  /**
   * Calling client while the children are built forces the lazy ssh, host and login values at
   * construction time.
   */
  val mesos = actorOf(MesosActor.props(node, client ))
  val hadoop = actorOf(HadoopActor.props(client ))
  val hbase = actorOf(HbaseActor.props(client))
  val ganglia = actorOf(GangliaActor.props(client))

  def receive = {
    case Terminate => TerminateNode(node.identifier); sender ! Success
    case Restart => RestartNode(node.identifier); sender ! Success
    // Replies with the Node passed in at construction, not with the metadata fetched from compute.
    case FetchMetadata => sender ! node
    case FetchMesosClient => sender ! mesos
    case FetchHadoopClient =>  sender ! hadoop
    case FetchHbaseClient => sender ! hbase
    case FetchGangliaClient => sender ! ganglia
    // Each script case calls client again and so gets a fresh SSH client.
    case RunBootstrapScript => Bootstrap.runBootstrapTasks(client); sender ! Success
    case MountDisk => Bootstrap.mountDisk(client); sender ! Success
    case RunBootstrapDriverScript => Bootstrap.runBootstrapDriverTasks(client); sender ! Success
    // This user comes from the message and shadows the constructor's user within the case.
    case RunScriptOnNode(command, user) => Bootstrap.runScriptOnCluster(client, user, command); sender ! Success
  }
}

object NodeActor {
  def props(node: Node, user: Option[String])(implicit compute: ComputeService) =
    Props(new NodeActor(node, user))
}
