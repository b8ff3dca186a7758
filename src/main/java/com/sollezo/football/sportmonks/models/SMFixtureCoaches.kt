/*
 * Pairs the local and visitor team coach ids for a fixture; both are required.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureCoaches(
    val localteam_coach_id: Long,
    val visitorteam_coach_id: Long
)
