package com.belrilor.cloudplan.recipes.ganglia.message.scheduler

/**
 * Message to start setting up the Ganglia cluster.
 */
case object Start
