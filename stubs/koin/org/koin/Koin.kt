/*
 * Stand-in for Koin 1.0 (org.koin:koin-core / koin-android / koin-androidx-viewmodel), which no
 * registry here serves: a small working container with only the members this project calls,
 * written from those calls. Definitions are found by their exact class.
 */
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

/** A Koin module: its body registers definitions into a context when Koin starts. */
class Module(val body: ModuleDefinition.() -> Unit)

fun module(definition: ModuleDefinition.() -> Unit) = Module(definition)

typealias Definition<T> = (ParameterList) -> T

class ModuleDefinition(val koinContext: KoinContext) {

    inline fun <reified T : Any> single(createOnStart: Boolean = false, noinline definition: Definition<T>) =
        declare(T::class.java, true, createOnStart, definition)

    inline fun <reified T : Any> factory(noinline definition: Definition<T>) =
        declare(T::class.java, false, false, definition)

    fun <T : Any> declare(type: Class<T>, single: Boolean, createOnStart: Boolean, definition: Definition<T>) =
        koinContext.declare(type, single, createOnStart, definition)

    inline fun <reified T : Any> get(): T = koinContext.get(T::class.java, emptyParameterDefinition())

    fun <T> getProperty(key: String): T = koinContext.getProperty(key)

    fun <T> getProperty(key: String, defaultValue: T): T = koinContext.getProperty(key, defaultValue)
}
