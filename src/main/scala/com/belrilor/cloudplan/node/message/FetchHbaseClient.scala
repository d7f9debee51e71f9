/*
 * Defines a singleton message with no fields, matched by identity when received.
 */
package com.belrilor.cloudplan.node.message

case object FetchHbaseClient
