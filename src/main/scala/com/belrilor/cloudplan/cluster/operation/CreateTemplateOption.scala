/*
 * Builds jclouds template options for a cluster: node names, user metadata, SSH login and key, and
 * a fixed set of open inbound ports. Provider-specific settings are then chosen by the
 * configuration's provider string. Google gets its network, and AWS gets a new volume mapped to
 * the mount device plus a spot price when one is set.
 */
package com.belrilor.cloudplan.cluster.operation

import com.belrilor.cloudplan.cluster.message.configuration.{AWSEC2ClusterConfiguration, GoogleComputeEngineClusterConfiguration, ClusterConfiguration}
import com.belrilor.cloudplan.common.SshKey
import org.jclouds.aws.ec2.compute.AWSEC2TemplateOptions
import org.jclouds.compute.ComputeService
import org.jclouds.compute.options.TemplateOptions
import org.jclouds.googlecomputeengine.compute.options.GoogleComputeEngineTemplateOptions
import scala.collection.JavaConversions._

object CreateTemplateOption {

  def apply(configuration: ClusterConfiguration)(implicit compute: ComputeService): TemplateOptions = {
    // Names continue after index: with name "c", index 2 and 3 instances, the range is 3 to 5,
    // giving c-3, c-4 and c-5.
    val names = Range.inclusive(1 + configuration.index, configuration.index + configuration.instances)
      .toSeq.map(index => configuration.name + "-" + index)
    // sshUser must be set, since get throws on None.
    val ssh = SshKey(configuration.sshUser.get)
    val options = compute.templateOptions()
      .userMetadata("User", configuration.user)
      .nodeNames(names)
      .overrideLoginUser(ssh.user)
      .authorizePublicKey(ssh.access)
      .overrideLoginPrivateKey(ssh.secret)
      .inboundPorts(22, 80, 4040, 5050, 8080, 50070, 60010) //Allowing some common ports
    getCustomTemplateOption(options, configuration)
  }

  private def getCustomTemplateOption(options: TemplateOptions, configuration: ClusterConfiguration): TemplateOptions = {
    // The configuration must be the subclass that matches its provider string, or the cast throws;
    // any provider other than the three listed throws a MatchError.
    configuration.provider match {
      case "google-compute-engine" => {
        val gceConfig = configuration.asInstanceOf[GoogleComputeEngineClusterConfiguration]
        options.as(classOf[GoogleComputeEngineTemplateOptions]).network(gceConfig.network)
      }
      case "aws-ec2" => {
        val ec2Config = configuration.asInstanceOf[AWSEC2ClusterConfiguration]
        ec2Config.spotPrice match {
          case None => options.as(classOf[AWSEC2TemplateOptions])
            .mapNewVolumeToDeviceName(AWSEC2ClusterConfiguration.MOUNT_DEVICE, ec2Config.diskSize, true)
          // The stored price is divided by 1000, so 250 becomes 0.25.
          case Some(price) => options.as(classOf[AWSEC2TemplateOptions]).spotPrice(price.toFloat / 1000)
            .mapNewVolumeToDeviceName(AWSEC2ClusterConfiguration.MOUNT_DEVICE, ec2Config.diskSize, true)
        }
      }
      case "stub" => options
    }
  }
}
