/*
 * Defines a singleton task with fixed name and description, extending Task itself rather than
 * Node.
 */
package com.belrilor.cloudplan.node.message

import com.belrilor.cloudplan.common.Task

case object FetchMetadata extends Task {
  override val name: String = "fetch-metadata"
  override val description: String = "Fetching node metadata"
}
