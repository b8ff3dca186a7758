package com.sollezo.core.lifecycle

import android.app.Application
import com.sollezo.core.di.sollezoCoreModule
import com.sollezo.core.models.BMModule
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

private var startedBy: Application? = null

/**
 * Starts Koin once per application with the core module, every feature module and its
 * properties, the given Koin modules and TEAM_ID. System properties may set any property too (the
 * API base URLs among them).
 */
fun Application.startSollezo(teamId: Int, modules: List<BMModule>, koinModules: List<Module>) {
    if (startedBy === this) return
    // A new application (a new process under test) replaces the one before it.
    startedBy?.let { StandAloneContext.stopKoin() }
    startedBy = this
    startKoin(
        this,
        listOf(sollezoCoreModule) + modules.map { it.module } + koinModules,
        modules.fold(mapOf<String, Any>("TEAM_ID" to teamId)) { properties, module -> properties + module.properties },
        useEnvironmentProperties = true
    )
}
