package com.sollezo.football.sportmonks.models

/**
 * Returns null whenever response is null; error is not consulted, so check it separately.
 */
inline fun <reified T> SMResponseHandler<T>.getData() : T? = this.response?.data
