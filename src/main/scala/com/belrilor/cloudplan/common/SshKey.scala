/*
 * Loads a user's public and private SSH key files from credentials/ssh/<user>, reusing
 * Credential.read.
 */
package com.belrilor.cloudplan.common

case class SshKey(access: String, secret: String, user: String)

object SshKey {
  def apply(user: String): SshKey = {
    val id = Credential.read("credentials/ssh/" + user + "/public")
    val key = Credential.read("credentials/ssh/" + user + "/private")
    SshKey(id, key, user)
  }
}
