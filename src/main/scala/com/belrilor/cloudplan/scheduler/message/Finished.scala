package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.Task

/**
 *  Message signalling the completion of a task
 *
 *  @param task task that has been completed
 */
case class Finished(task: Task)
