/*
 * Message holding a shell command and the user to run it as.
 */
package com.belrilor.cloudplan.node.message

case class RunScriptOnNode(command: String, user: String) extends Node {
  val name = "run-custom-script-node"
  val description = "Running a custom script on a node"
}
