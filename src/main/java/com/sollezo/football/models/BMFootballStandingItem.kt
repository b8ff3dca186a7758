/*
 * Lets one standings list mix group entries with team rows, and a when over them can be
 * exhaustive.
 */
package com.sollezo.football.models

sealed class BMFootballStandingItem {
    class Group(val group: BMFootballStandingGroup) : BMFootballStandingItem()

    class Row(val row: BMFootballStandingRow) : BMFootballStandingItem()
}
