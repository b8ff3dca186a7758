/*
 * Lists the status values that SMFixtureTime.status can hold, or null when unset.
 */
package com.sollezo.football.sportmonks.models

enum class SMFixtureTimeStatus {
  NS,
  LIVE,
  HT,
  FT,
  ET,
  PEN_LIVE,
  AET,
  BREAK,
  FT_PEN,
  CANCL,
  POSTP,
  INT,
  ABAN,
  DELAYED,
  DELETED,
}
