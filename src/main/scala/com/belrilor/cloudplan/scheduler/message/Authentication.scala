/*
 * A Task message carrying the Credential to authenticate with, under a fixed name and description.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.{Credential, Task}

case class Authentication(credential: Credential) extends Task {
  override val name: String = "authenticating"
  override val description: String = "Authenticating cloudplan with credentials"
}
