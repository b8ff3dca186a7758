/*
 * Declares suspending read operations for teams, leagues, season rounds, standings and top
 * scorers. Each is keyed by Long identifiers and returns model objects, not response wrappers.
 */
package com.sollezo.football.sportmonks

import com.sollezo.football.sportmonks.models.SMAggregatedTopScorers
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMStandingGroup
import com.sollezo.football.sportmonks.models.SMTeam
import com.sollezo.football.sportmonks.models.SMTopScorers

interface SportMonksAPI {
    suspend fun getTeam(teamId: Long): SMTeam

    suspend fun getLeague(leagueId: Long): SMLeague

    suspend fun getRoundsBySeason(seasonId: Long): List<SMRound>

    /**
     * Fetches several leagues in one call. The implementation returns them in the same order as
     * the ids passed in.
     */
    suspend fun getLeagues(leagueIds: List<Long>): List<SMLeague>

    suspend fun getStandings(seasonId: Long): List<SMStandingGroup>

    suspend fun getTopScorersBySeason(seasonId: Long): SMTopScorers

    suspend fun getAggregatedTopScorersBySeason(seasonId: Long): SMAggregatedTopScorers
}
