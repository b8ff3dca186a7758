/*
 * Wraps either a round heading or a match, so one results list can mix both kinds.
 */
package com.sollezo.football.models

import com.sollezo.football.sportmonks.models.SMRound

sealed class BMFootballResultItem {
    class Round(val round: SMRound) : BMFootballResultItem()

    class Match(val match: BMFootballResultMatch) : BMFootballResultItem()
}
