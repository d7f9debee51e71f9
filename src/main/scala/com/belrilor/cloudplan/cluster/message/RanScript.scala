/*
 * Singleton marker that has no fields and, unlike the other messages, extends nothing.
 */
package com.belrilor.cloudplan.cluster.message

case object RanScript
