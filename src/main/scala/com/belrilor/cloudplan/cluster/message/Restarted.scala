/*
 * Singleton marker with no fields that extends no trait.
 */
package com.belrilor.cloudplan.cluster.message

case object Restarted
