/*
 * Stand-in for Koin 1.0's definition parameters (see org/koin/Koin.kt).
 */
package org.koin.core.parameter

@Suppress("UNCHECKED_CAST")
class ParameterList(vararg val values: Any?) {
    operator fun <T> component1(): T = values[0] as T
}

typealias ParameterDefinition = () -> ParameterList

fun parametersOf(vararg values: Any?) = ParameterList(*values)

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
