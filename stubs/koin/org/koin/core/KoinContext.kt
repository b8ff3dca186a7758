/*
 * Stand-in for Koin 1.0's container (see org/koin/Koin.kt): definitions, instances and properties.
 */
package org.koin.core

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Definition
import org.koin.error.MissingPropertyException

class KoinContext {
    private class Bean<T>(val single: Boolean, val createOnStart: Boolean, val definition: Definition<T>) {
        var instance: T? = null
    }

    private val beans = LinkedHashMap<Class<*>, Bean<*>>()
    val properties = HashMap<String, Any?>()

    fun <T : Any> declare(type: Class<T>, single: Boolean, createOnStart: Boolean, definition: Definition<T>) {
        beans[type] = Bean(single, createOnStart, definition)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>, parameters: ParameterDefinition): T {
        // A class with no definition fails here with IllegalStateException, while Koin 1.0 throws
        // its NoBeanDefFoundException, so code that catches that exception type will not catch
        // this failure.
        val bean = beans[type] as Bean<T>? ?: error("No definition found for ${type.name}")
        if (!bean.single) return bean.definition(parameters())
        return bean.instance ?: bean.definition(parameters()).also { bean.instance = it }
    }

    /** Builds every single marked createOnStart, as Koin does when it starts. */
    fun createEagerInstances() {
        beans.filter { it.value.single && it.value.createOnStart }.keys.forEach { get(it, emptyParameterDefinition()) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getProperty(key: String): T {
        if (!properties.containsKey(key)) throw MissingPropertyException("Can't find property '$key'")
        return properties[key] as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getProperty(key: String, defaultValue: T): T =
        if (properties.containsKey(key)) properties[key] as T else defaultValue
}
