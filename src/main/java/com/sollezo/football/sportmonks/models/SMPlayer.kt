/*
 * Immutable record of one player: Long ids for the player, team, country and position, plus names,
 * birth details, height, weight and image path, all as strings.
 */
package com.sollezo.football.sportmonks.models

data class SMPlayer(
    val player_id: Long,
    val team_id: Long,
    val country_id: Long,
    val position_id: Long,
    val common_name: String,
    val fullname: String,
    val firstname: String,
    val lastname: String,
    val nationality: String,
    val birthdate: String,
    val birthcountry: String,
    val birthplace: String,
    val height: String,
    val weight: String,
    val image_path: String
) {
}
