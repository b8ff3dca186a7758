/*
 * Holds one football fixture as an immutable value: ids, flags and nested formations, scores,
 * time, coaches, standings and assistants objects are required, while related records such as
 * teams, venue, league and lists of events, goals or cards sit in nullable SMObjectWrapper fields
 * that default to null.
 */
package com.sollezo.football.sportmonks.models

/**
 * As a data class, equality, hashCode and copy cover every constructor property, nested objects
 * included; any parameter with a null default may be omitted, but every non-null parameter must be
 * supplied.
 */
data class SMFixture(
        val id: Long,
        val league_id: Long,
        val season_id: Long,
        val stage_id: Long,
        val round_id: Long,
        val group_id: Long? = null,
        val aggregate_id: Long? = null,
        val venue_id: Long,
        val referee_id: Long,
        val localteam_id: Long,
        val visitorteam_id: Long,
        val commentaries: Boolean,
        val attendance: Long? = null,
        val pitch: String? = null,
        val winning_odds_calculated: Boolean,
        val formations: SMFixtureFormations,
        val scores: SMFixtureScores,
        val time: SMFixtureTime,
        val coaches: SMFixtureCoaches,
        val standings: SMFixtureStandings,
        val assistants: SMFixtureAssistants,
        val leg: String,
        val deleted: Boolean,
        val localTeam: SMObjectWrapper<SMTeam>? = null,
        val visitorTeam: SMObjectWrapper<SMTeam>? = null,
        val venue: SMObjectWrapper<SMVenue>? = null,
        val league: SMObjectWrapper<SMLeague>? = null,
        val season: SMObjectWrapper<SMSeason>? = null,
        val round: SMObjectWrapper<SMRound>? = null,
        val stage: SMObjectWrapper<SMStage>? = null,
        val events: SMObjectWrapper<List<SMFixtureEvent>>? = null,
        val goals: SMObjectWrapper<List<SMGoal>>? = null,
        val substitutions: SMObjectWrapper<List<SMSubstitution>>? = null,
        val cards: SMObjectWrapper<List<SMCard>>? = null,
        val corners: SMObjectWrapper<List<SMCorner>>? = null,
        val tvstations: SMObjectWrapper<List<SMTVStation>>? = null
)
