/*
 * Declares SparkScheduler, an empty class with no fields or methods.
 */
package com.belrilor.cloudplan.recipes.spark

class SparkScheduler
