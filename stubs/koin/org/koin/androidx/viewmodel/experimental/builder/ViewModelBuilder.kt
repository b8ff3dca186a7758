/*
 * Stand-in for Koin 1.0's experimental builder (see org/koin/Koin.kt): a view model factory whose
 * constructor arguments are each resolved from Koin by type.
 */
package org.koin.androidx.viewmodel.experimental.builder

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.ModuleDefinition

inline fun <reified T : ViewModel> ModuleDefinition.viewModel() = declare(T::class.java, false, false) {
    val constructor = T::class.java.constructors.first { !it.isSynthetic }
    T::class.java.cast(constructor.newInstance(*constructor.parameterTypes.map { koinContext.get(it, emptyParameterDefinition()) }.toTypedArray()))
}
