/*
 * Wraps a list of Region values in one message, typed as Collection.
 */
package com.belrilor.cloudplan.scheduler.message

import com.belrilor.cloudplan.common.resources.Region

case class RegionList(list: List[Region]) extends Collection
