/*
 * Copies a jclouds image's id, operating-system version and description into an Image.
 */
package com.belrilor.cloudplan.common.resources

import com.belrilor.cloudplan.common.Queryable
import org.jclouds.compute.domain

case class Image(name: String, version: String, description: String) extends Queryable

object Image {
  def fromJcloud(image: domain.Image): Image= Image(image.getId, image.getOperatingSystem.getVersion, image.getDescription)
}
