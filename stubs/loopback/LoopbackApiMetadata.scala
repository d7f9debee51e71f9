package com.belrilor.cloudplan.stubs

import java.net.URI
import java.util.Properties

import org.jclouds.Constants
import org.jclouds.apis.internal.BaseApiMetadata
import org.jclouds.compute.ComputeServiceContext
import org.jclouds.compute.config.ComputeServiceAdapterContextModule.LocationsFromComputeServiceAdapterModule
import org.jclouds.compute.config.JCloudsNativeComputeServiceAdapterContextModule
import org.jclouds.compute.domain.{Hardware, Image, NodeMetadata}
import org.jclouds.compute.functions.TemplateOptionsToStatement
import org.jclouds.compute.options.TemplateOptions
import org.jclouds.domain.Location
import org.jclouds.scriptbuilder.domain.Statement

/**
 * Stand-in, not a real cloud: the jclouds API `loopback`, whose nodes are SSH servers on loopback
 * addresses of this machine (see LoopbackCloud). Registered in META-INF/services, so that
 * `Credential("loopback")` and CreateContext reach it; it checks neither identity nor key.
 */
class LoopbackApiMetadata(builder: LoopbackApiMetadata.Builder) extends BaseApiMetadata(builder) {
  def this() = this(new LoopbackApiMetadata.Builder)

  override def toBuilder: LoopbackApiMetadata.Builder = new LoopbackApiMetadata.Builder().fromApiMetadata(this)
}

object LoopbackApiMetadata {

  class Builder extends BaseApiMetadata.Builder[Builder] {
    id("loopback")
      .name("loopback stand-in cloud")
      .identityName("Unused")
      .defaultIdentity("loopback")
      .defaultCredential("loopback")
      .defaultEndpoint("loopback")
      .documentation(URI.create("file:README.md"))
      .view(classOf[ComputeServiceContext])
      .defaultModule(classOf[LoopbackContextModule])
      .defaultProperties(properties)

    /**
     * One jclouds user thread: createNodesInGroup gathers its new nodes in a set that is not
     * thread-safe, and the stand-in's nodes come up at the same instant, so in parallel one could
     * be lost from the cluster's node list.
     */
    def properties: Properties = {
      val properties = BaseApiMetadata.defaultProperties()
      properties.setProperty(Constants.PROPERTY_USER_THREADS, "1")
      properties
    }

    override def build: LoopbackApiMetadata = new LoopbackApiMetadata(this)

    override protected def self: Builder = this
  }
}

class LoopbackContextModule extends JCloudsNativeComputeServiceAdapterContextModule(classOf[LoopbackCloud]) {
  // the regions come from LoopbackCloud.listLocations
  override protected def configure(): Unit = {
    install(new LocationsFromComputeServiceAdapterModule[NodeMetadata, Hardware, Image, Location] {})
    bind(classOf[TemplateOptionsToStatement]).to(classOf[LoopbackStatements])
    super.configure()
  }
}

/**
 * The cloud installs the template's public key on the node itself, as real clouds do, so the init
 * script of jclouds leaves it out; with no run script there is none, and jclouds runs nothing.
 */
class LoopbackStatements extends TemplateOptionsToStatement {
  override def apply(options: TemplateOptions): Statement = super.apply(options.clone().dontAuthorizePublicKey())
}
