/*
 * Wraps Hardware values, and because List is covariant they fill Collection's Queryable list.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.resources.{Hardware}

case class HardwareList(list: List[Hardware]) extends Collection
