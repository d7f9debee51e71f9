package com.belrilor.cloudplan.scheduler.message

/**
 *  To trigger execution
 */
case object Execute
