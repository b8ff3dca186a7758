/*
 * Stand-in for Koin 1.0's KoinComponent (see org/koin/Koin.kt): lookups for any class.
 */
package org.koin.standalone

import org.koin.core.parameter.emptyParameterDefinition

interface KoinComponent

inline fun <reified T : Any> KoinComponent.inject() =
    lazy { StandAloneContext.koinContext.get(T::class.java, emptyParameterDefinition()) }
