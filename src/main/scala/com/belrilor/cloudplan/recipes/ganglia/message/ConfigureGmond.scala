/*
 * Message pairing a GangliaConfiguration with cluster, receiver and deaf settings, each kept as a
 * plain string.
 */
package com.belrilor.cloudplan.recipes.ganglia.message

case class ConfigureGmond(configuration: GangliaConfiguration, cluster: String, receiver: String, deaf: String)
