/*
 * Stand-in for Koin 1.0's global context (see org/koin/Koin.kt).
 */
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.dsl.module.Module
import org.koin.dsl.module.ModuleDefinition

object StandAloneContext {
    private var context: KoinContext? = null

    val koinContext: KoinContext
        get() = context ?: error("Koin is not started")

    /**
     * Loads the modules, then the extra properties, then (when asked) the system properties, each
     * overriding the one before; then builds the createOnStart singles.
     */
    fun startKoin(
        list: List<Module>,
        useEnvironmentProperties: Boolean = false,
        extraProperties: Map<String, Any?> = emptyMap(),
        declare: KoinContext.() -> Unit = {}
    ): KoinContext {
        check(context == null) { "Koin is already started. Run startKoin only once" }
        val koin = KoinContext()
        koin.declare()
        list.forEach { ModuleDefinition(koin).apply(it.body) }
        koin.properties.putAll(extraProperties)
        if (useEnvironmentProperties) {
            System.getProperties().forEach { (k, v) -> koin.properties[k.toString()] = v }
        }
        context = koin
        koin.createEagerInstances()
        return koin
    }

    fun stopKoin() {
        context = null
    }
}
