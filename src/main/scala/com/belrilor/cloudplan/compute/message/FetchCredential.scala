/*
 * Singleton Compute message for credential fetching, keyed by a kebab-case name.
 */
package com.belrilor.cloudplan.compute.message

case object FetchCredential extends Compute {
  val name = "fetch-credential"
  val description = "Fetching credential of the context"
}
