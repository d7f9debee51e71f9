/*
 * Builds a jclouds node template from a cluster configuration, selecting hardware, image and
 * region by id and adding the options from CreateTemplateOption.
 */
package com.belrilor.cloudplan.cluster.operation

import com.belrilor.cloudplan.cluster.message.configuration.ClusterConfiguration
import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.Template

object CreateTemplate {

  def apply(configuration: ClusterConfiguration)(implicit compute: ComputeService): Template =
    compute.templateBuilder()
      .hardwareId(configuration.hardware)
      .imageId(configuration.image)
      .locationId(configuration.region)
      .options(CreateTemplateOption(configuration))
      .build
}
