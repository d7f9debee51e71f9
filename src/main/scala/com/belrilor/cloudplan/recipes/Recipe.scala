package com.belrilor.cloudplan.recipes

/**
 * A marker trait with no members, giving recipe objects one shared type.
 */
trait Recipe
