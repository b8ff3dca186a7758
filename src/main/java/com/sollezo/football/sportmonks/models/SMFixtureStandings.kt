/*
 * Holds the standing positions of the local and visitor teams as integers.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureStandings(
  val localteam_position: Int,
  val visitorteam_position: Int,
)
