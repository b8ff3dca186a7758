/*
 * Holds a fixture's clock: an optional status, the SMDate start, minute and added time, with
 * nullable extras.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureTime(
  val status: SMFixtureTimeStatus? = null,
  val starting_at: SMDate,
  val minute: Int,
  val second: Int? = null,
  val added_time: Int,
  val extra_minute: Int? = null,
  val injury_time: Int? = null,
)
