/*
 * Named, described Queryable; declares no methods, only two abstract vals.
 */
package com.belrilor.cloudplan.common

trait Task extends Queryable {
  val name: String
  val description: String
}
