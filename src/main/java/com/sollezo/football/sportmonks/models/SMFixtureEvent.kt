/*
 * Holds one fixture event as an immutable value linking fixture, team and players by id; the last
 * four fields default to null.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureEvent(
  val id: Long,
  val team_id: String,
  val type: String,
  val fixture_id: Long,
  val player_id: Long,
  val player_name: String,
  val related_player_id: Long,
  val related_player_name: String,
  val minute: Int,
  val extra_minute: Int? = null,
  val reason: String? = null,
  val injuried: Boolean? = null,
  val result: String? = null,
)
