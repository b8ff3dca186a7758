package com.sollezo.football.sportmonks

import com.sollezo.football.sportmonks.models.SMAggregatedTopScorers
import com.sollezo.football.sportmonks.models.SMCountry
import com.sollezo.football.sportmonks.models.SMFixture
import com.sollezo.football.sportmonks.models.SMLeague
import com.sollezo.football.sportmonks.models.SMPlayer
import com.sollezo.football.sportmonks.models.SMResponse
import com.sollezo.football.sportmonks.models.SMRound
import com.sollezo.football.sportmonks.models.SMSeason
import com.sollezo.football.sportmonks.models.SMSquad
import com.sollezo.football.sportmonks.models.SMStage
import com.sollezo.football.sportmonks.models.SMStandingGroup
import com.sollezo.football.sportmonks.models.SMTeam
import com.sollezo.football.sportmonks.models.SMTopScorers
import com.sollezo.football.sportmonks.models.SMVenue

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Base URL of the SportMonks football API.
 */
const val SPORT_MONKS_API_ENDPOINT = "https://soccer.sportmonks.com/api/v2.0/"

interface SportMonksService {
    /**
     * Get country information
     */
    @GET("countries/{id}")
    suspend fun getCountry(@Path("id") countryId: Long): SMResponse<SMCountry>

    /**
     * Get available countries
     */
    @GET("countries")
    suspend fun getCountries(): SMResponse<List<SMCountry>>

    /**
     * Get continent information
     */
    @GET("continents/{id}")
    suspend fun getContinent(@Path("id") continentId: Long): SMResponse<SMCountry>

    /**
     * Get available continents
     */
    @GET("continents")
    suspend fun getContinents(): SMResponse<List<SMCountry>>

    /**
     * Get league information
     */
    @GET("leagues/{id}")
    suspend fun getLeague(
        @Path("id") leagueId: Long,
        @Query("include") include: String = "season,seasons"
    ): SMResponse<SMLeague>

    /**
     * Get available leagues
     */
    @GET("leagues")
    suspend fun getLeagues(): SMResponse<List<SMLeague>>

    /**
     * Get season information
     */
    @GET("seasons/{id}")
    suspend fun getSeason(@Path("id") seasonId: Long): SMResponse<SMSeason>

    /**
     * Get available seasons
     */
    @GET("seasons")
    suspend fun getSeasons(): SMResponse<List<SMSeason>>

    /**
     * Get all rounds within a season
     */
    @GET("rounds/season/{id}")
    suspend fun getRoundsBySeason(
        @Path("id") seasonId: Long,
        @Query("include") include: String = "fixtures.localTeam,fixtures.visitorTeam,season,league,fixtures.venue"
    ): SMResponse<List<SMRound>>

    /**
     * Get round information
     */
    @GET("rounds/{id}")
    suspend fun getRound(@Path("id") roundId: Long): SMResponse<SMRound>

    /**
     * Get stages within a season
     */
    @GET("stages/season/{id}")
    suspend fun getStagesBySeason(@Path("id") seasonId: Long): SMResponse<List<SMStage>>

    /**
     * Get stage information
     */
    @GET("stages/{id}")
    suspend fun getStage(@Path("id") stageId: Long): SMResponse<SMStage>

    /**
     * Get all the teams within a season
     */
    @GET("teams/season/{id}")
    suspend fun getTeamsBySeason(@Path("id") seasonId: Long): SMResponse<List<SMTeam>>

    /**
     * Get team information
     */
    @GET("teams/{id}")
    suspend fun getTeam(
        @Path("id") teamId: Long,
        @Query("include") include: String =
            "latest:limit(5|1),latest.localTeam,latest.visitorTeam,latest.league,latest.season,latest.round," +
                    "upcoming:limit(5|1),upcoming.localTeam,upcoming.visitorTeam,upcoming.league,upcoming.season,upcoming.round",
    ): SMResponse<SMTeam>

    /**
     * Get coach information
     */
    @GET("coaches/{id}")
    suspend fun getCoach(@Path("id") coachId: Long): SMResponse<SMPlayer>

    /**
     * Get player information
     */
    @GET("players/{id}")
    suspend fun getPlayer(@Path("id") playerId: Long): SMResponse<SMPlayer>

    /**
     * Get all the venues within a season
     */
    @GET("venues/season/{id}")
    suspend fun getVenuesBySeason(@Path("id") seasonId: Long): SMResponse<List<SMVenue>>

    /**
     * Get venue information
     */
    @GET("venues/{id}")
    suspend fun getVenue(@Path("id") venueId: Long): SMResponse<SMVenue>

    /**
     * Get season standings
     */
    @GET("standings/season/{id}")
    suspend fun getStandingsBySeason(
        @Path("id") seasonId: Long,
        @Query("include") include: String = "standings.team"
    ): SMResponse<List<SMStandingGroup>>

    /**
     * Get live season standings
     */
    @GET("standings/season/live/{id}")
    suspend fun getLiveStandingsBySeason(@Path("id") seasonId: Long): SMResponse<List<SMStandingGroup>>

    /**
     * Get season top scorers
     */
    @GET("topscorers/season/{id}")
    suspend fun getTopScorersBySeason(
        @Path("id") seasonId: Long,
        @Query("include") include: String = "goalscorers.player,goalscorers.team," +
                "assistscorers.player,assistscorers.team,cardscorers.player,cardscorers.team"
    ): SMResponse<SMTopScorers>

    /**
     * Get aggregated season top scorers
     */
    @GET("topscorers/season/{id}/aggregated")
    suspend fun getAggregatedTopScorersBySeason(
        @Path("id") seasonId: Long,
        @Query("include") include: String = "aggregatedGoalscorers.player,aggregatedGoalscorers.team," +
                "aggregatedAssistscorers.player,aggregatedAssistscorers.team,aggregatedCardscorers.player," +
                "aggregatedCardscorers.team"
    ): SMResponse<SMAggregatedTopScorers>

    /**
     * Get season squad by team
     */
    @GET("squad/season/{seasonId}/team/{teamId}")
    suspend fun getSquadByTeamAndSeason(
        @Path("seasonId") seasonId: Long,
        @Path("teamId") teamId: Long,
    ): SMResponse<List<SMSquad>>

    /**
     * Get fixtures within a date range
     */
    @GET("fixtures/between/{from}/{to}")
    suspend fun getFixturesBetween(
        @Path("from") from: String,
        @Path("to") to: String,
    ): SMResponse<List<SMFixture>>

    /**
     * Get fixtures within a date range for a particular team
     */
    @GET("fixtures/between/{from}/{to}/{teamId}")
    suspend fun getTeamFixturesBetween(
        @Path("teamId") teamId: String,
        @Path("from") from: String,
        @Path("to") to: String,
    ): SMResponse<List<SMFixture>>

    /**
     * Get fixtures for a specific date
     */
    @GET("fixtures/date/{date}")
    suspend fun getFixturesForDate(@Path("date") date: String): SMResponse<List<SMFixture>>

    /**
     * Get fixture information
     */
    @GET("fixtures/{id}")
    suspend fun getFixture(@Path("id") fixtureId: Long): SMResponse<SMFixture>

    /**
     * Get multiple fixtures, their ids separated by commas
     */
    @GET("fixtures/multi/{ids}")
    suspend fun getFixturesById(@Path("ids") fixtureIds: String): SMResponse<List<SMFixture>>
}
