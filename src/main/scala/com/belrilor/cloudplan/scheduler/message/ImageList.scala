/*
 * The Image counterpart of HardwareList, which exposes Image values through Collection's list
 * field.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.resources.{Image}

case class ImageList(list: List[Image]) extends Collection
