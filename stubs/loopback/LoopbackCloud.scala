package com.belrilor.cloudplan.stubs

import java.lang.{Iterable => JIterable}
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.jclouds.compute.JCloudsNativeComputeServiceAdapter
import org.jclouds.compute.JCloudsNativeComputeServiceAdapter.NodeWithInitialCredentials
import org.jclouds.compute.domain._
import org.jclouds.domain.{Location, LocationBuilder, LocationScope, LoginCredentials}

import scala.collection.JavaConverters._

/**
 * Stand-in, not a real cloud: the compute service of the `loopback` API. It keeps its nodes in
 * memory for the run (shared by every context of the JVM) and gives each one an SSH server on
 * the public address 127.0.1.N (see LoopbackNode); private addresses are 127.0.2.N.
 */
class LoopbackCloud extends JCloudsNativeComputeServiceAdapter {
  import LoopbackCloud._

  /**
   * One creation at a time: jclouds 1.8.1 gathers the new nodes of createNodesInGroup in a set that
   * is not thread-safe, which can lose a node when several come up at the same instant.
   */
  override def createNodeWithGroupEncodedIntoName(group: String, name: String, template: Template): NodeWithInitialCredentials = LoopbackCloud.synchronized {
    val number = nodeNumbers.incrementAndGet()
    val options = template.getOptions
    val credentials = LoginCredentials.builder().user(options.getLoginUser).privateKey(options.getLoginPrivateKey).build()
    val node = new NodeMetadataBuilder().ids(name).name(name).group(group).hostname(name)
      .location(template.getLocation).imageId(template.getImage.getId)
      .operatingSystem(template.getImage.getOperatingSystem).hardware(template.getHardware)
      .userMetadata(options.getUserMetadata).status(NodeMetadata.Status.RUNNING).loginPort(22)
      .publicAddresses(Set(s"127.0.1.$number").asJava).privateAddresses(Set(s"127.0.2.$number").asJava)
      .credentials(credentials).build()
    servers.put(name, new LoopbackNode(name, node.getPublicAddresses.asScala.head, options.getPublicKey))
    nodes.put(name, node)
    new NodeWithInitialCredentials(node)
  }

  override def listNodes: JIterable[NodeMetadata] = nodes.values
  override def listNodesByIds(ids: JIterable[String]): JIterable[NodeMetadata] =
    ids.asScala.flatMap(id => Option(nodes.get(id))).asJava
  override def getNode(id: String): NodeMetadata = nodes.get(id)

  override def destroyNode(id: String): Unit = {
    Option(servers.remove(id)).foreach(_.stop())
    nodes.remove(id)
  }

  override def rebootNode(id: String): Unit = servers.get(id).log("reboot")
  override def resumeNode(id: String): Unit = ()
  override def suspendNode(id: String): Unit = ()

  override def listImages: JIterable[Image] = images.asJava
  override def getImage(id: String): Image = images.find(_.getId == id).orNull
  override def listHardwareProfiles: JIterable[Hardware] = hardwares.asJava
  override def listLocations: JIterable[Location] = regions.asJava
}

object LoopbackCloud {
  val nodes = new ConcurrentHashMap[String, NodeMetadata]()
  val servers = new ConcurrentHashMap[String, LoopbackNode]()
  val nodeNumbers = new AtomicInteger()

  val provider: Location = new LocationBuilder().scope(LocationScope.PROVIDER).id("loopback").description("loopback").build()

  val regions: List[Location] = List("loopback-east", "loopback-west").map(region =>
    new LocationBuilder().scope(LocationScope.REGION).id(region).description(region).parent(provider).build())

  val hardwares: List[Hardware] = List(("small", 1, 2048), ("medium", 2, 4096), ("large", 4, 8192)).map {
    case (id, cores, ram) => new HardwareBuilder().ids(id).name(id)
      .processors(List(new Processor(cores, 2.0)).asJava).ram(ram).build()
  }

  val images: List[Image] = List(("ubuntu-14.04", "14.04", false), ("ubuntu-12.04", "12.04", true),
    ("debian-7", "7", false)).map { case (id, version, deprecated) =>
    val family = if (id.startsWith("ubuntu")) OsFamily.UBUNTU else OsFamily.DEBIAN
    new ImageBuilder().ids(id).name(id).description(s"$family $version")
      .operatingSystem(OperatingSystem.builder().family(family).version(version).description(id).is64Bit(true).build())
      .status(Image.Status.AVAILABLE)
      .userMetadata((if (deprecated) Map("deprecatedState" -> "DEPRECATED") else Map.empty[String, String]).asJava)
      .build()
  }
}
