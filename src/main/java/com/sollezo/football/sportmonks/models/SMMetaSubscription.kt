/*
 * Carries two optional SMDate values, each null unless explicitly given.
 */
package com.sollezo.football.sportmonks.models

data class SMMetaSubscription(
    val trial_ends_at: SMDate? = null,
    val ends_at: SMDate? = null
)
