package com.sollezo.football.sportmonks.models

/**
 * Both fields may be null together; nothing enforces that exactly one is set.
 */
data class SMResponseHandler<T>(
    val response : SMResponse<T>? = null,
    val error : String? = null)
