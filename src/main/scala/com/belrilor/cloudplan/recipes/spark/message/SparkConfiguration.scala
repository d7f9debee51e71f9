/*
 * Declares SparkConfiguration, an empty class with no fields or methods.
 */
package com.belrilor.cloudplan.recipes.spark.message

class SparkConfiguration
