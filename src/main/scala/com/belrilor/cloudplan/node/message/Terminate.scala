/*
 * Argument-free message with a fixed name and description for ending a node.
 */
package com.belrilor.cloudplan.node.message

case object Terminate extends Node {
  val name = "terminate-node"
  val description = "Terminating node"
}
