/*
 * A common type for messages that carry a list of Queryable values in the field list.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.Queryable

trait Collection {
  val list: List[Queryable]
}
