package com.sollezo.teams.datasources

/** The team media API (v3-media); nothing here requests it yet. */
interface SollezoTeamDataSource

/** The team REST API; nothing here requests it yet. */
interface SollezoRestTeamDataSource
