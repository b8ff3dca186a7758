/*
 * Declares the team module's Android view models, none with members of its own; each only keeps
 * what it is constructed with. The media, matches and banner models hold a repository. The roster
 * model holds the media data source directly, and the stickers model holds the REST one, each with
 * the team id.
 */
package com.sollezo.teams.viewmodels

import androidx.lifecycle.ViewModel
import com.sollezo.teams.datasources.SollezoRestTeamDataSource
import com.sollezo.teams.datasources.SollezoTeamDataSource
import com.sollezo.teams.repositories.BannerRepository
import com.sollezo.teams.repositories.CalendarRepository
import com.sollezo.teams.repositories.MediaRepository

// The team module's view models: built by its Koin module, and no screen here uses them yet.

class MediaViewModel(private val mediaRepository: MediaRepository) : ViewModel()

/**
 * Takes the same MediaRepository type as MediaViewModel; Koin decides whether both get one
 * instance.
 */
class MediaDetailedViewModel(private val mediaRepository: MediaRepository) : ViewModel()

class RosterViewModel(private val teamId: String, private val dataSource: SollezoTeamDataSource) : ViewModel()

class MatchesViewModel(private val calendarRepository: CalendarRepository) : ViewModel()

/**
 * The only view model here built with no arguments.
 */
class CalendarViewModel : ViewModel()

class CalendarMatchesViewModel(private val calendarRepository: CalendarRepository) : ViewModel()

class BannersViewModel(private val bannerRepository: BannerRepository) : ViewModel()

class StickersViewModel(private val teamId: String, private val dataSource: SollezoRestTeamDataSource) : ViewModel()
