package com.belrilor.cloudplan.recipes

import akka.actor.Status
import org.jclouds.compute.domain.ExecResponse

import scala.util.{Failure, Success, Try}

/**
 * A marker trait with no members, giving recipe objects one shared type.
 */
trait Recipe

object Recipe {
  /**
   * What a recipe actor answers its scheduler once a step has run: Status.Success, or a
   * Status.Failure when the step threw or its command exited with a status other than 0.
   */
  def reply(step: => Any): Any = Try(step) match {
    case Success(response: ExecResponse) if response.getExitStatus != 0 =>
      Status.Failure(new IllegalStateException(s"exit status ${response.getExitStatus}: ${response.getError}"))
    case Success(_) => Status.Success
    case Failure(error) => Status.Failure(error)
  }
}
