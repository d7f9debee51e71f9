/*
 * Payload-free singleton marker message; unlike the neighbouring messages, it extends no Cluster
 * type.
 */
package com.belrilor.cloudplan.cluster.message

case object Terminated
