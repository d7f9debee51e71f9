package com.belrilor.cloudplan.node.message

import com.belrilor.cloudplan.common.Task

/**
  * Tasks executed on the node.
  */
trait Node extends Task
