/*
 * Serves one provider account's compute data to other actors through Akka messages, answering each
 * fetch request by asking the jclouds service and converting the result into this program's
 * resource types.
 */
package com.belrilor.cloudplan.compute

import akka.actor.{Actor, ActorLogging, Props}
import com.belrilor.cloudplan.common.Credential
import com.belrilor.cloudplan.common.resources.{Hardware, Image, Node, Region}
import com.belrilor.cloudplan.compute.message._
import com.belrilor.cloudplan.compute.operation._
import com.belrilor.cloudplan.scheduler.message._
import org.jclouds.compute.ComputeService

import scala.collection.JavaConversions._

class ComputeActor(credential: Credential) extends Actor with ActorLogging {
  /**
   * Built once per actor instance from the credential; the implicit value is what the List
   * operations below run against.
   */
  implicit val compute: ComputeService = CreateContext(credential)

  // closes the context when the actor stops, and before a restart builds a new one
  override def postStop(): Unit = compute.getContext.close()

  /**
   * Each reply goes to the current sender. A message not listed here falls to Akka's unhandled
   * handling, so the sender gets no reply.
   */
  def receive = {
    case FetchCredential =>  {
      sender ! credential
    }
    case FetchImage => {
      val images = ListImage().map(Image.fromJcloud)
      sender ! ImageList(images)
    }
    case FetchHardware => {
      val hardwares = ListHardware().map(Hardware.fromJcloud)
      sender ! HardwareList(hardwares)
    }
    case FetchRegion => {
      val regions = ListRegion().map(Region.fromJcloud)
      sender ! RegionList(regions)
    }
    case FetchNodes => {
      // The provider name comes from the credential, since the node metadata is converted without
      // one.
      val nodes = ListNodes().map(n => Node.fromJcloud(credential.provider, n))
      sender ! NodeList(nodes)
    }
  }
}

object ComputeActor {
  /**
   * Captures the credential so that each actor instance, including a restarted one, is built with
   * it.
   */
  def props(credential: Credential) = Props(new ComputeActor(credential))
}
