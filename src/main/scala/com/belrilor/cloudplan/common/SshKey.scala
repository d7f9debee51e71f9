package com.belrilor.cloudplan.common

import scala.io.Source

case class SshKey(access: String, secret: String, user: String)

object SshKey {
  def apply(user: String): SshKey = {
    // The public key goes into access and the private key into secret.
    val id = Source.fromFile("credentials/ssh/" + user + "/public").mkString
    val key = Source.fromFile("credentials/ssh/" + user + "/private").mkString
    SshKey(id, key, user)
  }
}
