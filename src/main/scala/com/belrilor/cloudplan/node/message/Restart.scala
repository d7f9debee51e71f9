/*
 * Defines a singleton Node task whose name and description are fixed strings.
 */
package com.belrilor.cloudplan.node.message

case object Restart extends Node {
  override val name: String = "restart-node"
  override val description: String = "Restarting node"
}
