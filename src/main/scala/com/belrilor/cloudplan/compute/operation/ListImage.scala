/*
 * Lists the provider's images, keeping only those whose deprecatedState metadata isn't DEPRECATED.
 */
package com.belrilor.cloudplan.compute.operation

import org.jclouds.compute.ComputeService
import org.jclouds.compute.domain.Image
import scala.collection.JavaConversions._

object ListImage {
  def apply()(implicit compute: ComputeService):List[Image] = {
    // An image with no deprecatedState entry yields null here, so it is kept.
    compute.listImages().toList.filter(image => image.getUserMetadata.get("deprecatedState") != "DEPRECATED")
  }
}
