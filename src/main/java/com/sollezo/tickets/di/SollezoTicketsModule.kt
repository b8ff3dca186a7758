package com.sollezo.tickets.di

import com.sollezo.core.models.BMModule
import com.sollezo.tickets.models.PurchaseInput
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

/** The ticket purchase module; it publishes the team's name as TEAM_NAME. */
fun getSollezoTicketsModule(teamName: String) = BMModule(
    module {
        viewModel { (purchaseInput: PurchaseInput) -> PurchaseViewModel(purchaseInput) }
    },
    mapOf("TEAM_NAME" to teamName)
)
