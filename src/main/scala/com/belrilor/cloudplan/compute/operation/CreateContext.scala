/*
 * Builds a jclouds ComputeService from a Credential's provider, access and secret; the listing
 * operations take the result as their implicit ComputeService.
 */
package com.belrilor.cloudplan.compute.operation

import com.belrilor.cloudplan.common.Credential
import org.jclouds.ContextBuilder
import org.jclouds.logging.slf4j.config.SLF4JLoggingModule
import org.jclouds.sshj.config.SshjSshClientModule
import org.jclouds.compute.ComputeServiceContext
import org.jclouds.compute.ComputeService
import com.google.common.collect.ImmutableSet

object CreateContext {
  def apply(credential: Credential): ComputeService = {
    // Adds sshj for SSH and SLF4J for logging before the context is built.
    ContextBuilder.newBuilder(credential.provider).modules(
      ImmutableSet.of(new SshjSshClientModule, new SLF4JLoggingModule))
      .credentials(credential.access, credential.secret)
      .buildView(classOf[ComputeServiceContext]).getComputeService
  }
}
