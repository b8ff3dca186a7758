/*
 * Koin module that wires up SportMonks access. A Retrofit service sends every request through an
 * OkHttp client that appends the API token, and that service is wrapped in SportMonksAPI. The
 * wrapper feeds the league and team repositories, which take their IDs from Koin properties, and
 * the two view models get their constructor arguments from these singletons.
 */
package com.sollezo.football.sportmonks.di

import com.sollezo.football.sportmonks.SportMonksAPI
import com.sollezo.football.sportmonks.SportMonksAPIImpl
import com.sollezo.football.sportmonks.SportMonksService
import com.sollezo.football.sportmonks.SPORT_MONKS_API_ENDPOINT
import com.sollezo.football.sportmonks.repositories.SMLeagueRepository
import com.sollezo.football.sportmonks.repositories.SMLeagueRepositoryImpl
import com.sollezo.football.sportmonks.repositories.SMTeamRepository
import com.sollezo.football.sportmonks.repositories.SMTeamRepositoryImpl
import com.sollezo.football.sportmonks.viewmodels.SMLeaguesViewModel
import com.sollezo.football.sportmonks.viewmodels.SMTeamViewModel
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.androidx.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val sportMonksModule = module {
    single {
        // Every request carries the API token as a query parameter
        val client =
            OkHttpClient
                .Builder()
                .addInterceptor(
                    object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // The token property is read on every request, and unlike the base URL
                            // it has no fallback value. addQueryParameter appends, so an existing
                            // api_token in the URL would be sent twice.
                            val url =
                                chain
                                    .request()
                                    .url()
                                    .newBuilder()
                                    .addQueryParameter(
                                        "api_token",
                                        getProperty<String>(
                                            SportMonksProperties.API_TOKEN,
                                        ),
                                    ).build()
                            // Only the URL is swapped, so the original method, headers and body
                            // carry through unchanged.
                            return chain.proceed(chain.request().newBuilder().url(url).build())
                        }
                    },
                ).build()
        // The base URL falls back to SPORT_MONKS_API_ENDPOINT when the property is unset, and
        // Retrofit rejects a base URL that doesn't end in a slash. The lenient Gson tolerates
        // malformed JSON.
        Retrofit
            .Builder()
            .client(client)
            .baseUrl(getProperty(SportMonksProperties.API_URL, SPORT_MONKS_API_ENDPOINT))
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().setLenient().create()),
            ).build()
            .create(SportMonksService::class.java)
    }

    // Registered under the interface type that get() resolves elsewhere.
    single<SportMonksAPI> { SportMonksAPIImpl(get()) }

    // The league repository is limited to the league IDs given in the property list.
    single<SMLeagueRepository> {
        SMLeagueRepositoryImpl(
            leagueIds = getProperty<List<Long>>(SportMonksProperties.LEAGUE_IDS),
            sportMonksAPI = get(),
        )
    }

    single<SMTeamRepository> {
        SMTeamRepositoryImpl(
            smTeamId = getProperty<Long>(SportMonksProperties.TEAM_ID),
            sportMonksAPI = get(),
        )
    }

    // The experimental builder resolves each constructor parameter with get(), so the repositories
    // above must stay registered.
    viewModel<SMLeaguesViewModel>()
    viewModel<SMTeamViewModel>()
}
