/*
 * A message carrying one Task; two instances are equal when their tasks are.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.Task

case class Running(task: Task)
