/*
 * Stand-in for Koin 1.0's viewModel definition (see org/koin/Koin.kt): a factory of view models.
 */
package org.koin.androidx.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.dsl.module.Definition
import org.koin.dsl.module.ModuleDefinition

inline fun <reified T : ViewModel> ModuleDefinition.viewModel(noinline definition: Definition<T>) =
    factory(definition)
