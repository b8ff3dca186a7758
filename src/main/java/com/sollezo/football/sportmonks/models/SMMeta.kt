package com.sollezo.football.sportmonks.models

/**
 * Response metadata. Only pagination may be absent; subscription, plan and sport are required.
 */
data class SMMeta(
    /** Información de suscripción. */
    val subscription: SMMetaSubscription,

    /** El plan de la API en el momento en que se generó la respuesta. */
    val plan: SMMetaPlan,

    /** Información del deporte actual. */
    val sport: SMMetaSport,

    /** Información de paginación (sólo presente en respuestas paginadas). */
    val pagination: SMMetaPagination? = null,
)
