/*
 * Defines a singleton Node task; its name and description equal those of RunBootstrapScript.
 */
package com.belrilor.cloudplan.node.message

case object RunBootstrapDriverScript extends Node {
  override val name: String = "bootstrap-node"
  override val description: String = "Running bootstrap script on the node"
}
