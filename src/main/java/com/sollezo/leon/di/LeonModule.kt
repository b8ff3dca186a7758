/*
 * Koin module declaring MainViewModel so MainActivity can inject it with viewModel().
 */
package com.sollezo.leon.di

import com.sollezo.leon.viewmodels.MainViewModel
import org.koin.androidx.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module

val leonModule = module {
    viewModel<MainViewModel>()
}
