package com.sollezo.tickets.di

import com.sollezo.core.models.BMModule
import com.sollezo.tickets.datasources.TicketsService
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import com.sollezo.tickets.viewmodels.TicketsViewModel
import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module
import retrofit2.Retrofit

/** The ticket purchase module; it publishes the team's name as TEAM_NAME. */
fun getSollezoTicketsModule(teamName: String) = BMModule(
    module {
        // Core's Retrofit, on the SOLLEZO_REST_API property.
        single { get<Retrofit>().create(TicketsService::class.java) }

        viewModel { (purchaseInput: PurchaseInput) -> PurchaseViewModel(purchaseInput, get(), get()) }

        viewModel { TicketsViewModel(get(), get()) }
    },
    mapOf("TEAM_NAME" to teamName)
)
