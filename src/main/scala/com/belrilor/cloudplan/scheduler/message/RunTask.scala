/*
 * A single payload-free message value, matched by identity as RunTask.
 */
package com.belrilor.cloudplan.scheduler.message

case object RunTask
