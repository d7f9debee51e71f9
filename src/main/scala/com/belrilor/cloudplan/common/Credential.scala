/*
 * Builds a Credential from the id and key files under credentials/authentication/<provider>, a
 * path relative to the working directory.
 */
package com.belrilor.cloudplan.common

import scala.io.Source

case class Credential(access: String, secret: String, provider: String)

object Credential{
  /**
   * A missing file throws before any Credential is built.
   */
  def apply(provider: String): Credential={
    val id = read("credentials/authentication/" + provider + "/id")
    val key = read("credentials/authentication/" + provider + "/key")
    Credential(id, key, provider)
  }

  /** The whole of a file, closed once read. */
  private[common] def read(path: String): String = { val source = Source.fromFile(path); try source.mkString finally source.close() }
}
