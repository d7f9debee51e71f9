/*
 * Message wrapping one HbaseConfiguration, which lists the master and zookeeper nodes.
 */
package com.belrilor.cloudplan.recipes.hbase.message

case class ConfigureHbase(configuration: HbaseConfiguration)
