/*
 * Stand-in for Koin 1.0's view model delegates (see org/koin/Koin.kt): the view model comes from
 * the owner's ViewModelStore, built from its Koin definition the first time.
 */
package org.koin.androidx.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(type: Class<T>, parameters: ParameterDefinition): T =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = StandAloneContext.koinContext.get(modelClass, parameters)
    }).get(type)

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(noinline parameters: ParameterDefinition = emptyParameterDefinition()) =
    lazy { (this as ViewModelStoreOwner).getViewModel(T::class.java, parameters) }

inline fun <reified T : ViewModel> Fragment.sharedViewModel(noinline from: () -> ViewModelStoreOwner = { requireActivity() }) =
    lazy { from().getViewModel(T::class.java, emptyParameterDefinition()) }
