/*
 * Stand-in for Koin 1.0's Android start and lookups (see org/koin/Koin.kt).
 */
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/** Starts Koin with the application declared as Application and as Context. */
fun Application.startKoin(
    androidContext: Application,
    modules: List<Module>,
    extraProperties: Map<String, Any?> = emptyMap(),
    useEnvironmentProperties: Boolean = false
): KoinContext = StandAloneContext.startKoin(modules, useEnvironmentProperties, extraProperties) {
    declare(Application::class.java, true, false) { androidContext }
    declare(Context::class.java, true, false) { androidContext }
}

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.koinContext
