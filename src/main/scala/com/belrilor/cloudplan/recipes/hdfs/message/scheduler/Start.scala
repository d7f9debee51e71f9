/*
 * Declares a field-free singleton message that code matches by identity wherever it is received.
 */
package com.belrilor.cloudplan.recipes.hdfs.message.scheduler

case object Start
