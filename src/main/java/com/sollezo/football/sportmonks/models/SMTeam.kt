/*
 * Holds a team's identity and venue reference, with optional wrapped lists of its latest and
 * upcoming fixtures.
 */
package com.sollezo.football.sportmonks.models

/**
 * Every nullable field defaults to null when omitted.
 */
data class SMTeam(
    val id: Long,
    val legacy_id: Long? = null,
    val name: String,
    val short_code: String,
    val twitter: String? = null,
    val country_id: Long? = null,
    val national_team: Boolean,
    val founded: Int,
    val logo_path: String,
    val venue_id: Long,
    val latest: SMObjectWrapper<List<SMFixture>>? = null,
    val upcoming: SMObjectWrapper<List<SMFixture>>? = null
)
