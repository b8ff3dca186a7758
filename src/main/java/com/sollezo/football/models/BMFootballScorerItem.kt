/*
 * Lets one scorer list mix header entries with player rows, and a when over them can be
 * exhaustive.
 */
package com.sollezo.football.models

sealed class BMFootballScorerItem {
    class Header(val header: BMFootballScorerHeader) : BMFootballScorerItem()

    class Row(val row: BMFootballScorerRow) : BMFootballScorerItem()
}
