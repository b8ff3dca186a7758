package com.sollezo.core.models

/**
 * The outcome of a request: the response on success, or the error message on failure.
 */
data class ResponseHandler<T>(
    val response: T? = null,
    val exception: String? = null
)
