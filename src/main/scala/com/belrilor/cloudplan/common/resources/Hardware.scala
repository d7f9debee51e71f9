/*
 * Converts a jclouds hardware profile into a Hardware holding its id, cores and RAM.
 */
package com.belrilor.cloudplan.common.resources

import com.belrilor.cloudplan.common.Queryable
import org.jclouds.compute.domain

import scala.collection.JavaConverters._

case class Hardware(name: String, cores: Double, ram: Int) extends Queryable

object Hardware {
  def fromJcloud(hardware : domain.Hardware): Hardware = new Hardware(
        hardware.getId,
        hardware.getProcessors.asScala.head.getCores,
        hardware.getRam / 1024
      )
}
