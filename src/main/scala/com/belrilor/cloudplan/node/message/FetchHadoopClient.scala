package com.belrilor.cloudplan.node.message

/**
 * A single shared instance with no fields, so matches compare only identity.
 */
case object FetchHadoopClient
