/*
 * Fieldless singleton message, distinct from the scheduler.StartZookeeper task with the same name.
 */
package com.belrilor.cloudplan.recipes.mesos.message

case object StartZookeeper
