/*
 * Carries an optional SMResponse and error text; getData returns null whenever response is null.
 */
package com.sollezo.football.sportmonks.models

data class SMResponseHandler<T>(
    val response : SMResponse<T>? = null,
    val error : String? = null)

inline fun <reified T> SMResponseHandler<T>.getData() : T? = this.response?.data
