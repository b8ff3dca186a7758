/*
 * Pairs each member-less team repository interface with an implementation that only keeps its
 * constructor's inputs: a team id and, except for notifications, a team data source.
 */
package com.sollezo.teams.repositories

import com.sollezo.teams.datasources.SollezoRestTeamDataSource
import com.sollezo.teams.datasources.SollezoTeamDataSource
import com.sollezo.teams.db.SollezoTeamDatabase

// The team module's repositories: built by its Koin module, and nothing here calls them yet.

interface BMTeamNotificationRepository

/**
 * notificationRepositoryFactory builds this with whatever team id it is passed.
 */
class BMTeamNotificationRepositoryImpl(private val teamId: String) : BMTeamNotificationRepository

interface MediaRepository

class MediaRepositoryImpl(private val dataSource: SollezoTeamDataSource, private val teamId: String) : MediaRepository

interface CalendarRepository

/**
 * The only implementation that also keeps the team database, next to the media data source.
 */
class CalendarRepositoryImpl(
    private val teamId: String,
    private val dataSource: SollezoTeamDataSource,
    private val database: SollezoTeamDatabase
) : CalendarRepository

interface BannerRepository

class BannerRepositoryImpl(private val teamId: String, private val dataSource: SollezoRestTeamDataSource) : BannerRepository
