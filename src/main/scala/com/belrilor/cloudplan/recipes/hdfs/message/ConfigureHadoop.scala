package com.belrilor.cloudplan.recipes.hdfs.message

/**
 * Message to set up the configuration parameters for Hadoop setup
 *
 * @param configuration HadoopConfiguration
 */
case class ConfigureHadoop(configuration: HadoopConfiguration)
