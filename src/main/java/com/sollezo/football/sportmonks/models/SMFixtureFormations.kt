/*
 * Holds both teams' formations for a fixture as plain strings.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureFormations(
  val localteam_formation: String,
  val visitorteam_formation: String,
)
