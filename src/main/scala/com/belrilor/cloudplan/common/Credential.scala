package com.belrilor.cloudplan.common

import scala.io.Source

case class Credential(access: String, secret: String, provider: String)

object Credential{
  def apply(provider: String): Credential={
    // Paths are relative to the working directory; file contents are kept whole, including any
    // trailing newline.
    val id = Source.fromFile("credentials/authentication/" + provider + "/id").mkString
    val key = Source.fromFile("credentials/authentication/" + provider + "/key").mkString
    Credential(id, key, provider)
  }
}
