package com.belrilor.cloudplan.common.resources

import com.belrilor.cloudplan.common.Queryable
import org.jclouds.domain.Location

/**
 * Represents a region.
 */
case class Region(name: String) extends Queryable

/**
 * A region's name is the jclouds location id.
 */
object Region {

  /**
   * Constructs a Region from a jclouds region.
   */
  def fromJcloud(region: Location) = Region(region.getId)

}
