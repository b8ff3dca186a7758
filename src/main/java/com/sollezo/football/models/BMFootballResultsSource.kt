/*
 * Lists the sources of results data; being internal, it is visible only inside this module.
 */
package com.sollezo.football.models

internal enum class BMFootballResultsSource {
    SPORT_MONKS
}
