/*
 * Queryable record pairing a name and count with a provider.
 */
package com.belrilor.cloudplan.common.resources

import com.belrilor.cloudplan.common.Queryable

case class Cluster(name: String, count: Int, provider: String) extends Queryable
