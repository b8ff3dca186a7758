/*
 * Official ids for a fixture; only the first assistant id is required, the others default to null.
 */
package com.sollezo.football.sportmonks.models

data class SMFixtureAssistants(
    val first_assistant_id: Long,
    val second_assistant_id: Long? = null,
    val fourth_official_id: Long? = null
)
