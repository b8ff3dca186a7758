/*
 * Checks the Koin set-up that LeonApplication performs through startSollezo. Every listed core and
 * team definition must resolve. Restarting only the core module shows which properties start-up
 * requires. The second test stops the running Koin context and restarts it twice with different
 * property maps, so it leaves Koin running with only sollezoCoreModule and TEAM_NAME.
 */
package com.sollezo.core

import com.sollezo.StandIns
import com.sollezo.core.di.sollezoCoreModule
import com.sollezo.core.repositories.MixpanelRepository
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.FAQViewModel
import com.sollezo.core.viewmodels.PhoneLoginViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.sollezo.teams.datasources.SollezoRestTeamDataSource
import com.sollezo.teams.datasources.SollezoTeamDataSource
import com.sollezo.teams.db.SollezoTeamDatabase
import com.sollezo.teams.repositories.BMTeamNotificationRepository
import com.sollezo.teams.repositories.BannerRepository
import com.sollezo.teams.repositories.CalendarRepository
import com.sollezo.teams.repositories.MediaRepository
import com.sollezo.teams.viewmodels.BannersViewModel
import com.sollezo.teams.viewmodels.CalendarMatchesViewModel
import com.sollezo.teams.viewmodels.CalendarViewModel
import com.sollezo.teams.viewmodels.MatchesViewModel
import com.sollezo.teams.viewmodels.MediaDetailedViewModel
import com.sollezo.teams.viewmodels.MediaViewModel
import com.sollezo.teams.viewmodels.RosterViewModel
import com.sollezo.teams.viewmodels.StickersViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.error.MissingPropertyException
import org.koin.standalone.StandAloneContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** LeonApplication has started Koin through startSollezo before each test. */
@RunWith(RobolectricTestRunner::class)
class StartSollezoTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }


    /**
     * Each class is fetched from the global Koin context and must not be null. The class name is
     * the assertion message, so a failure names the definition that did not resolve.
     */
    @Test
    fun everyCoreAndTeamDefinitionResolves() {
        listOf(
            MixpanelRepository::class.java, SessionRepository::class.java, AccountViewModel::class.java,
            SollezoDialogViewModel::class.java, FAQViewModel::class.java, PhoneLoginViewModel::class.java,
            SollezoTeamDatabase::class.java, SollezoTeamDataSource::class.java, SollezoRestTeamDataSource::class.java,
            BMTeamNotificationRepository::class.java, MediaRepository::class.java, MediaViewModel::class.java,
            MediaDetailedViewModel::class.java, RosterViewModel::class.java, MatchesViewModel::class.java,
            CalendarRepository::class.java, CalendarViewModel::class.java, CalendarMatchesViewModel::class.java,
            BannerRepository::class.java, BannersViewModel::class.java, StickersViewModel::class.java
        ).forEach { assertNotNull(it.name, StandAloneContext.koinContext.get(it, emptyParameterDefinition())) }
    }

    @Test
    fun aMissingTeamNameFailsAtStartWhileAMissingTeamIdDoesNot() {
        val application = RuntimeEnvironment.getApplication()
        // The application's running Koin context is stopped so the core module starts afresh with
        // only the given properties.
        StandAloneContext.stopKoin()
        // With only TEAM_ID, start-up must throw MissingPropertyException. runCatching captures it
        // so its type can be checked.
        val failure = runCatching { application.startKoin(application, listOf(sollezoCoreModule), mapOf("TEAM_ID" to 49)) }
        assertTrue(failure.exceptionOrNull() is MissingPropertyException)

        // Koin is stopped again so that the second start does not meet the first.
        StandAloneContext.stopKoin()
        // With TEAM_NAME and no TEAM_ID, start-up succeeds. Resolving SessionRepository shows the
        // module is usable.
        val koin = application.startKoin(application, listOf(sollezoCoreModule), mapOf("TEAM_NAME" to "León"))
        assertNotNull(koin.get(SessionRepository::class.java, emptyParameterDefinition()))
    }
}
