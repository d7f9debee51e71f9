/*
 * Declares Compute, a Task subtype that the singleton fetch messages extend.
 */
package com.belrilor.cloudplan.compute.message

import com.belrilor.cloudplan.common.Task

trait Compute extends Task
