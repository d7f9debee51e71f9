/*
 * Defines a singleton Node task; its name and description equal those of RunBootstrapDriverScript.
 */
package com.belrilor.cloudplan.node.message

case object RunBootstrapScript extends Node {
  override val name: String = "bootstrap-node"
  override val description: String = "Running bootstrap script on the node"
}
