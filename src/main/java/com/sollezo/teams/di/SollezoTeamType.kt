package com.sollezo.teams.di

import com.sollezo.teams.db.SollezoTeamDatabase
import com.sollezo.teams.repositories.BMTeamNotificationRepository
import com.sollezo.teams.repositories.BMTeamNotificationRepositoryImpl

/** The kind of team the module serves; its name is the team id of the team APIs. */
enum class SollezoTeamType { BASEBALL }

fun teamDatabaseFactory() = SollezoTeamDatabase()

fun notificationRepositoryFactory(teamId: String): BMTeamNotificationRepository = BMTeamNotificationRepositoryImpl(teamId)
