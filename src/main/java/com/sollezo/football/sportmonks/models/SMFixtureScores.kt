/*
 * Holds a fixture's score for each side, plus optional penalty counts and per-stage score strings;
 * the class is Java-serializable.
 */
package com.sollezo.football.sportmonks.models

import java.io.Serializable

data class SMFixtureScores(
  val localteam_score: Int,
  val visitorteam_score: Int,
  val localteam_pen_score: Int? = null,
  val visitorteam_pen_score: Int? = null,
  val ht_score: String? = null,
  val ft_score: String? = null,
  val et_score: String? = null,
) : Serializable
