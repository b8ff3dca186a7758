package com.sollezo.core.di

import com.sollezo.core.repositories.MixpanelRepository
import com.sollezo.core.repositories.MixpanelRepositoryImpl
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.core.repositories.SessionRepositoryImpl
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.sollezo.core.viewmodels.FAQViewModel
import com.sollezo.core.viewmodels.PhoneLoginViewModel
import org.koin.dsl.module.module
import org.koin.error.MissingPropertyException

val sollezoCoreModule = module {
    single<MixpanelRepository>(createOnStart = true) {
        // TEAM_NAME has no fallback, so with createOnStart a missing property fails when Koin
        // starts rather than on first use.
        MixpanelRepositoryImpl(get(), getProperty("TEAM_NAME"), get())
    }

    single<SessionRepository>(createOnStart = true) {
        // TEAM_ID and STORE_ID may be missing from the Koin properties
        val teamId: Int? = try {
            getProperty("TEAM_ID")
        } catch (e: MissingPropertyException) {
            // A missing TEAM_ID reaches SessionRepositoryImpl as null instead of failing startup.
            null
        }
        val storeId: String = try {
            getProperty<String>("STORE_ID")
        } catch (e: MissingPropertyException) {
            ""
        }
        SessionRepositoryImpl(get(), get(), get(), get(), get(), get(), teamId, storeId)
    }

    // Each request builds a new view model, unlike the shared singletons above.
    factory {
        AccountViewModel(get())
    }

    factory { SollezoDialogViewModel() }

    factory { FAQViewModel(get()) }

    factory { PhoneLoginViewModel() }
}
