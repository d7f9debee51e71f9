/*
 * Returns the Google Compute Engine disk API for a project by unwrapping the provider API from the
 * compute service's context.
 */
package com.belrilor.cloudplan.cluster.operation

import org.jclouds.compute.ComputeService
import org.jclouds.googlecomputeengine.GoogleComputeEngineApi
import org.jclouds.googlecomputeengine.features.DiskApi

object GetDiskClient {
  def apply(project: String)(implicit compute: ComputeService): DiskApi = {
    compute.getContext.unwrapApi(classOf[GoogleComputeEngineApi])
      .getDiskApiForProject(project)
  }
}
