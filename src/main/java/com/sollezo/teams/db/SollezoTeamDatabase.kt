package com.sollezo.teams.db

/** The team module's local store; nothing here reads or writes it yet. */
class SollezoTeamDatabase
