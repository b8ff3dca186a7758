/*
 * Holds the name that a standings list's group entry carries.
 */
package com.sollezo.football.models

data class BMFootballStandingGroup(
    val name: String
)
