/*
 * Prepares multidex loading, then starts the Sollezo framework with this app's feature modules and
 * Koin modules. attachBaseContext runs before onCreate, so multidex is installed before any module
 * setup runs.
 */
package com.sollezo.leon

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.sollezo.core.lifecycle.startSollezo
import com.sollezo.football.di.SportMonksConfig
import com.sollezo.football.di.getSollezoFootballModule
import com.sollezo.football.sportmonks.di.sportMonksModule
import com.sollezo.leon.di.leonModule
import com.sollezo.teams.di.getSollezoTeamModule
import com.sollezo.tickets.di.getSollezoTicketsModule

class LeonApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed before onCreate and startSollezo so that module setup can load classes from
        // secondary dex files on devices without native multidex support.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Two lists are passed: feature modules built by the Sollezo factory functions, including
        // the SportMonks configuration, and plain Koin modules, where leonModule supplies the
        // MainViewModel that MainActivity injects.
        startSollezo(
            49,
            modules = listOf(
                getSollezoTeamModule(),
                getSollezoTicketsModule("León"),
                getSollezoFootballModule(
                    SportMonksConfig(
                        "YOUR_SPORTMONKS_API_TOKEN",
                        10836L,
                        listOf(743L)
                    )
                )
            ),
            koinModules = listOf(leonModule, sportMonksModule)
        )
    }
}
