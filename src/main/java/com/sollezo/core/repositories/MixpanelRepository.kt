package com.sollezo.core.repositories

import android.content.Context

/** Analytics of the team's app; built at start, nothing here calls it yet. */
interface MixpanelRepository

class MixpanelRepositoryImpl(
    private val context: Context,
    private val teamName: String,
    private val sessionRepository: SessionRepository
) : MixpanelRepository
