/*
 * Builds the dependency graph for the team feature: a database, two Retrofit services sharing an
 * injected HTTP client, repositories and view models. Repositories are singletons keyed by team
 * id, while view models are factories, so each request gets a fresh view model that pulls its
 * repository from the graph. The team id comes from the TEAM_TYPE property, which this function
 * supplies in the map passed with the module.
 */
package com.sollezo.teams.di

import com.sollezo.core.models.BMModule
import com.sollezo.teams.datasources.SollezoRestTeamDataSource
import com.sollezo.teams.datasources.SollezoTeamDataSource
import com.sollezo.teams.db.SollezoTeamDatabase
import com.sollezo.teams.repositories.BMTeamNotificationRepository
import com.sollezo.teams.repositories.BannerRepository
import com.sollezo.teams.repositories.BannerRepositoryImpl
import com.sollezo.teams.repositories.CalendarRepository
import com.sollezo.teams.repositories.CalendarRepositoryImpl
import com.sollezo.teams.repositories.MediaRepository
import com.sollezo.teams.repositories.MediaRepositoryImpl
import com.sollezo.teams.viewmodels.BannersViewModel
import com.sollezo.teams.viewmodels.CalendarMatchesViewModel
import com.sollezo.teams.viewmodels.CalendarViewModel
import com.sollezo.teams.viewmodels.MatchesViewModel
import com.sollezo.teams.viewmodels.MediaDetailedViewModel
import com.sollezo.teams.viewmodels.MediaViewModel
import com.sollezo.teams.viewmodels.RosterViewModel
import com.sollezo.teams.viewmodels.StickersViewModel
import com.google.gson.GsonBuilder
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fallback base URLs, used only when the SOLLEZO_TEAMS_API or SOLLEZO_REST_API property is not
 * set.
 */
private const val SOLLEZO_TEAMS_API = "https://api.ticketing.example/v3-media/"
private const val SOLLEZO_REST_API = "https://api.ticketing.example/rest/"

/**
 * With no argument, TEAM_TYPE is BASEBALL, so getTeamId() yields "BASEBALL".
 */
fun getSollezoTeamModule(teamType: SollezoTeamType = SollezoTeamType.BASEBALL) = BMModule(
    module {
        // Team id is resolved lazily from the module's TEAM_TYPE property
        fun getTeamId(): String = getProperty<SollezoTeamType>("TEAM_TYPE").name

        single<SollezoTeamDatabase> {
            teamDatabaseFactory()
        }

        single {
            // Lenient Gson accepts JSON that strict parsing would reject; get() supplies the HTTP
            // client, so both services use whichever client the graph provides.
            Retrofit.Builder()
                .baseUrl(getProperty("SOLLEZO_TEAMS_API", SOLLEZO_TEAMS_API))
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .client(get())
                .build()
                .create(SollezoTeamDataSource::class.java)
        }

        single {
            Retrofit.Builder()
                .baseUrl(getProperty("SOLLEZO_REST_API", SOLLEZO_REST_API))
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .client(get())
                .build()
                .create(SollezoRestTeamDataSource::class.java)
        }

        // With createOnStart, Koin builds this repository when the container starts rather than on
        // first injection, so it exists even if nothing requests it.
        single<BMTeamNotificationRepository>(createOnStart = true) {
            notificationRepositoryFactory(getTeamId())
        }

        single<MediaRepository> {
            MediaRepositoryImpl(get(), getTeamId())
        }

        factory {
            MediaViewModel(get())
        }

        factory {
            MediaDetailedViewModel(get())
        }

        // The roster and sticker view models take the team id directly as well as an injected
        // dependency.
        factory {
            RosterViewModel(getTeamId(), get())
        }

        factory {
            MatchesViewModel(get())
        }

        single<CalendarRepository> {
            CalendarRepositoryImpl(getTeamId(), get(), get())
        }

        factory {
            CalendarViewModel()
        }

        factory {
            CalendarMatchesViewModel(get())
        }

        single<BannerRepository> {
            BannerRepositoryImpl(getTeamId(), get())
        }

        factory {
            BannersViewModel(get())
        }

        factory {
            StickersViewModel(getTeamId(), get())
        }
    },
    mapOf(
        "TEAM_TYPE" to teamType
    )
)
