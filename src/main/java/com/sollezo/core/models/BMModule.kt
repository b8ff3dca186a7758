package com.sollezo.core.models

import org.koin.dsl.module.Module

/**
 * A feature module: its Koin definitions and the Koin properties it publishes.
 */
data class BMModule(
    val module: Module,
    val properties: Map<String, Any> = mapOf()
)
