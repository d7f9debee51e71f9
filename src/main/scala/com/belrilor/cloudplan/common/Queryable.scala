/*
 * Marker trait with no members, mixed into Task, Cluster, Hardware and Image.
 */
package com.belrilor.cloudplan.common

trait Queryable
