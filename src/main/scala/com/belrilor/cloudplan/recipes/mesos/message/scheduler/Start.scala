/*
 * A singleton separate from the hdfs Start; the two never compare equal despite sharing a name.
 */
package com.belrilor.cloudplan.recipes.mesos.message.scheduler

case object Start
