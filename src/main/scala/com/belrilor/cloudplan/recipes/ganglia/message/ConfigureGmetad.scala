/*
 * Immutable message holding one GangliaConfiguration: master nodes, slave nodes and grid name.
 */
package com.belrilor.cloudplan.recipes.ganglia.message

case class ConfigureGmetad(configuration: GangliaConfiguration)
