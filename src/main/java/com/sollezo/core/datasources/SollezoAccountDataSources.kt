package com.sollezo.core.datasources

import com.sollezo.core.models.Card
import com.sollezo.core.models.Order
import com.sollezo.core.models.Session
import com.sollezo.core.models.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** Base URL of the club's ticketing REST API; the SOLLEZO_REST_API property overrides it. */
const val SOLLEZO_REST_API = "https://api.ticketing.example/rest/"

/** Phone sign-in: a code is sent to the phone, and the code opens a session. */
interface SollezoAuthDataSource {
    @POST("auth/phone")
    suspend fun requestCode(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, Any?>

    @POST("auth/verify")
    suspend fun verify(@Body body: Map<String, String>): Session
}

interface SollezoUserDataSource {
    @PUT("users/me")
    suspend fun updateUser(@Header("Authorization") authorization: String, @Body body: Map<String, String>): User
}

interface SollezoCardsDataSource {
    @GET("users/me/cards")
    suspend fun getCards(@Header("Authorization") authorization: String): List<Card>
}

interface SollezoOrdersDataSource {
    @GET("users/me/orders")
    suspend fun getOrders(@Header("Authorization") authorization: String, @Query("store") storeId: String): List<Order>
}
