/*
 * Wires the app's Koin graph: one OkHttpClient and one Gson feed a single Retrofit instance, from
 * which the four data source interfaces are created. The two repositories are built eagerly when
 * Koin starts and draw on those singletons and on Koin properties, while view models are created
 * anew for each request. A Context must already be registered for the shared preferences
 * singleton.
 */
package com.sollezo.core.di

import android.content.Context
import com.sollezo.core.datasources.SOLLEZO_REST_API
import com.sollezo.core.datasources.SollezoAuthDataSource
import com.sollezo.core.datasources.SollezoCardsDataSource
import com.sollezo.core.datasources.SollezoOrdersDataSource
import com.sollezo.core.datasources.SollezoUserDataSource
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
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val sollezoCoreModule = module {
    single { OkHttpClient() }

    single { Gson() }

    single { get<Context>().getSharedPreferences("sollezo_session", Context.MODE_PRIVATE) }

    // The ticketing API; the SOLLEZO_REST_API property points it elsewhere.
    single {
        Retrofit.Builder()
            .baseUrl(getProperty("SOLLEZO_REST_API", SOLLEZO_REST_API))
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .client(get())
            .build()
    }

    single { get<Retrofit>().create(SollezoAuthDataSource::class.java) }

    single { get<Retrofit>().create(SollezoUserDataSource::class.java) }

    single { get<Retrofit>().create(SollezoCardsDataSource::class.java) }

    single { get<Retrofit>().create(SollezoOrdersDataSource::class.java) }

    // Built at Koin start, so a missing TEAM_NAME property fails startup rather than first use,
    // since this getProperty call has no default.
    single<MixpanelRepository>(createOnStart = true) {
        MixpanelRepositoryImpl(get(), getProperty("TEAM_NAME"), get())
    }

    single<SessionRepository>(createOnStart = true) {
        // TEAM_ID and STORE_ID may be missing from the Koin properties
        val teamId: Int? = try {
            getProperty("TEAM_ID")
        } catch (e: MissingPropertyException) {
            null
        }
        // An absent STORE_ID becomes an empty string, unlike the team id, which becomes null.
        val storeId: String = try {
            getProperty<String>("STORE_ID")
        } catch (e: MissingPropertyException) {
            ""
        }
        // The six get() calls are resolved by the parameter types of SessionRepositoryImpl.
        SessionRepositoryImpl(get(), get(), get(), get(), get(), get(), teamId, storeId)
    }

    // Factories give every injection a fresh view model, so no view model state is shared between
    // callers.
    factory {
        AccountViewModel(get())
    }

    factory { SollezoDialogViewModel() }

    factory { FAQViewModel(get()) }

    factory { PhoneLoginViewModel() }
}
