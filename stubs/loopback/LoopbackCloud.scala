package com.belrilor.cloudplan.stubs

import java.lang.{Iterable => JIterable}
import java.nio.file.{Files, Path, Paths}
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.jclouds.compute.JCloudsNativeComputeServiceAdapter
import org.jclouds.compute.JCloudsNativeComputeServiceAdapter.NodeWithInitialCredentials
import org.jclouds.compute.domain._
import org.jclouds.domain.{Location, LocationBuilder, LocationScope, LoginCredentials}

import scala.collection.JavaConverters._

/**
 * Stand-in, not a real cloud: the compute service of the `loopback` API. It keeps its nodes in
 * memory (shared by every context of the JVM) and records each one in its folder, so that a later
 * run finds it again until it is destroyed. Each node has an SSH server on the public address
 * 127.0.1.N (see LoopbackNode); private addresses are 127.0.2.N.
 */
class LoopbackCloud extends JCloudsNativeComputeServiceAdapter {
  import LoopbackCloud._

  override def createNodeWithGroupEncodedIntoName(group: String, name: String, template: Template): NodeWithInitialCredentials = {
    val options = template.getOptions
    val record = new Properties()
    record.setProperty("name", name)
    record.setProperty("group", group)
    record.setProperty("number", nodeNumbers.incrementAndGet().toString)
    record.setProperty("hardware", template.getHardware.getId)
    record.setProperty("image", template.getImage.getId)
    record.setProperty("location", template.getLocation.getId)
    record.setProperty("publicKey", options.getPublicKey)
    options.getUserMetadata.asScala.foreach { case (key, value) => record.setProperty(s"metadata.$key", value) }
    val credentials = LoginCredentials.builder().user(options.getLoginUser).privateKey(options.getLoginPrivateKey).build()
    val node = start(record, credentials)
    val file = Files.newOutputStream(servers.get(name).folder.resolve(recordFile))
    try record.store(file, "a node of the loopback cloud") finally file.close()
    new NodeWithInitialCredentials(node)
  }

  override def listNodes: JIterable[NodeMetadata] = nodes.values
  override def listNodesByIds(ids: JIterable[String]): JIterable[NodeMetadata] =
    ids.asScala.flatMap(id => Option(nodes.get(id))).asJava
  override def getNode(id: String): NodeMetadata = nodes.get(id)

  override def destroyNode(id: String): Unit = {
    Option(servers.remove(id)).foreach { server =>
      server.stop()
      Files.deleteIfExists(server.folder.resolve(recordFile))
    }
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
  /** The nodes' folders (see LoopbackNode); the system property loopback.base names another. */
  val base: Path = Paths.get(sys.props.getOrElse("loopback.base", "target/loopback"))
  /** Each node's record, in its folder: what rebuilds the node in a later run. */
  val recordFile = "node.properties"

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

  /** Starts the node that a record describes, RUNNING, with its SSH server, and keeps it. */
  def start(record: Properties, credentials: LoginCredentials): NodeMetadata = {
    val name = record.getProperty("name")
    val number = record.getProperty("number").toInt
    val image = images.find(_.getId == record.getProperty("image")).get
    val metadata = record.stringPropertyNames.asScala.collect {
      case key if key.startsWith("metadata.") => key.stripPrefix("metadata.") -> record.getProperty(key)
    }.toMap
    val node = new NodeMetadataBuilder().ids(name).name(name).group(record.getProperty("group")).hostname(name)
      .location((provider :: regions).find(_.getId == record.getProperty("location")).get)
      .imageId(image.getId).operatingSystem(image.getOperatingSystem)
      .hardware(hardwares.find(_.getId == record.getProperty("hardware")).get)
      .userMetadata(metadata.asJava).status(NodeMetadata.Status.RUNNING).loginPort(22)
      .publicAddresses(Set(s"127.0.1.$number").asJava).privateAddresses(Set(s"127.0.2.$number").asJava)
      .credentials(credentials).build()
    servers.put(name, new LoopbackNode(name, s"127.0.1.$number", record.getProperty("publicKey")))
    nodes.put(name, node)
    nodeNumbers.accumulateAndGet(number, (highest: Int, given: Int) => highest max given)
    node
  }

  // The nodes that an earlier run created and did not destroy come up again when the cloud is
  // first used, as a real cloud keeps its nodes after the program ends.
  if (Files.isDirectory(base)) Files.list(base).iterator.asScala.map(_.resolve(recordFile)).filter(Files.exists(_))
    .foreach { file =>
      val record = new Properties()
      val in = Files.newInputStream(file)
      try record.load(in) finally in.close()
      start(record, null)
    }
}
