/*
 * Holds a standing's totals: points, and the goal difference kept as a String.
 */
package com.sollezo.football.sportmonks.models

data class SMStandingTotal(
    val goal_difference: String,
    val points: Int
)
