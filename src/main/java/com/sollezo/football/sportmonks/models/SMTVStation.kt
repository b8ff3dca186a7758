/*
 * Pairs a fixture id with the name of one TV station.
 */
package com.sollezo.football.sportmonks.models

data class SMTVStation(
    val fixture_id: Long,
    val tvstation: String
)
