package com.belrilor.cloudplan.recipes.hbase.message.scheduler

/**
 * Message to start setting up the HBase cluster.
 */
case object Start
