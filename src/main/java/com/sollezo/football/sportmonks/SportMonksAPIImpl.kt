/*
 * Implements SportMonksAPI by handing every call to SportMonksService on the IO dispatcher and
 * returning the data field of each response, so callers never see the wrapper. getLeagues is the
 * only method that does more than delegate: it sends one request per id.
 */
package com.sollezo.football.sportmonks

import com.sollezo.football.sportmonks.models.SMAggregatedTopScorers
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMStandingGroup
import com.sollezo.football.sportmonks.models.SMTeam
import com.sollezo.football.sportmonks.models.SMTopScorers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SportMonksAPIImpl(private val sportMonksService: SportMonksService) : SportMonksAPI {
    override suspend fun getTeam(teamId: Long): SMTeam = withContext(Dispatchers.IO) {
        sportMonksService.getTeam(teamId).data
    }

    override suspend fun getLeague(leagueId: Long): SMLeague = withContext(Dispatchers.IO) {
        sportMonksService.getLeague(leagueId).data
    }

    override suspend fun getRoundsBySeason(seasonId: Long): List<SMRound> = withContext(Dispatchers.IO) {
        sportMonksService.getRoundsBySeason(seasonId).data
    }

    /**
     * Each id gets its own async child in the withContext scope, so the requests run concurrently,
     * and awaitAll keeps input order: ids [3, 1] yield leagues [3, 1]. An empty list makes no
     * calls and returns an empty list, and duplicate ids are fetched twice. If any request throws,
     * awaitAll rethrows it and the other requests are cancelled.
     */
    override suspend fun getLeagues(leagueIds: List<Long>): List<SMLeague> = withContext(Dispatchers.IO) {

        return@withContext leagueIds.map { async { sportMonksService.getLeague(it) } }.awaitAll().map { it.data }
    }

    override suspend fun getStandings(seasonId: Long): List<SMStandingGroup> = withContext(Dispatchers.IO) {
        sportMonksService.getStandingsBySeason(seasonId).data
    }

    override suspend fun getTopScorersBySeason(seasonId: Long): SMTopScorers = withContext(Dispatchers.IO) {
        sportMonksService.getTopScorersBySeason(seasonId).data
    }

    override suspend fun getAggregatedTopScorersBySeason(seasonId: Long): SMAggregatedTopScorers = withContext(Dispatchers.IO) {
        sportMonksService.getAggregatedTopScorersBySeason(seasonId).data
    }
}
