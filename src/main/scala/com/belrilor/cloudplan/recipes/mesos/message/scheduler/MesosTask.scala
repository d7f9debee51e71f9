package com.belrilor.cloudplan.recipes.mesos.message.scheduler

import com.belrilor.cloudplan.common.Task

/**
  * Common type of the tasks in the Mesos recipe
  */
trait MesosTask extends Task
