package com.sollezo.football.di

/**
 * Module Config
 *
 *  Local modules that need configuration details so it is required that the user creates a
 *  config to be able to initialize the actual module
 */

data class SportMonksConfig(
  /**
   * Api Token to authorize access to sport monks
   */
  val apiToken: String,
  val teamId: Long,
  val leagueIds: List<Long>
)
