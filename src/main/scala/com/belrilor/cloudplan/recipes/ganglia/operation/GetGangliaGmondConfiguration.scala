/*
 * Builds UNIX shell text that exports DEAF, CLUSTER and GMETAD for the gmond setup script.
 */
package com.belrilor.cloudplan.recipes.ganglia.operation

import com.belrilor.cloudplan.recipes.ganglia.message.GangliaConfiguration
import org.jclouds.scriptbuilder.EnvBuilder
import org.jclouds.scriptbuilder.domain.OsFamily

object GetGangliaGmondConfiguration {
  def apply(configuration: GangliaConfiguration,
            cluster: String,
            receiver: String,
            deaf: String) = {
    new EnvBuilder()
      .export("DEAF", deaf)
      .export("CLUSTER", cluster)
      .export("GMETAD", receiver)
      .build(OsFamily.UNIX)
  }
}
