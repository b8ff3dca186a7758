/*
 * Keys for the Koin properties that supply the token, league IDs, team ID and base URL.
 */
package com.sollezo.football.sportmonks.di

object SportMonksProperties {
    const val API_TOKEN = "SPORT_MONKS_API_TOKEN"
    const val LEAGUE_IDS = "SPORT_MONKS_LEAGUE_IDS"
    const val TEAM_ID = "SPORT_MONKS_TEAM_ID"
    const val API_URL = "SPORT_MONKS_API_URL"
}
