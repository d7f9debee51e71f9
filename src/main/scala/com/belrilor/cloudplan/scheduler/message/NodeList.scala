/*
 * The Node counterpart of HardwareList, which exposes Node values through Collection's list field.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.resources.{Node}

case class NodeList(list: List[Node]) extends Collection
