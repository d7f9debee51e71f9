/*
 * Data-free singleton message; a separate type from scheduler.StartMesosSlave despite the shared
 * name.
 */
package com.belrilor.cloudplan.recipes.mesos.message

case object StartMesosSlave
