/*
 * A single shared Task instance named "completed", with no fields of its own.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.Task

object Completed extends Task {
  override val name: String = "completed"
  override val description: String = "Completed tasks"
}
