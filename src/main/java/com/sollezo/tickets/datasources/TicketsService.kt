/*
 * Declares the ticketing endpoints for Retrofit, which fills paths, queries, headers and bodies
 * from the annotated parameters. Every call is a suspend function, so it must be called from a
 * coroutine. The endpoints cover listing events, a venue and a section's seats, creating and
 * deleting a reservation, its payment providers, tokenizing and saving a card, buying, and reading
 * a payment's state.
 */
package com.sollezo.tickets.datasources

import com.sollezo.core.models.Card
import com.sollezo.tickets.models.Event
import com.sollezo.tickets.models.PurchaseResponse
import com.sollezo.tickets.models.Reservation
import com.sollezo.tickets.models.Seat
import com.sollezo.tickets.models.TransactionProvider
import com.sollezo.tickets.models.Venue
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Free-form JSON bodies. JvmSuppressWildcards keeps the value type as plain Any? in the Java
 * signature that Retrofit reads, rather than a wildcard.
 */
typealias JsonBody = Map<String, @JvmSuppressWildcards Any?>

/** The ticketing API (base SOLLEZO_REST_API): events, venues, reservations and payments. */
interface TicketsService {
    @GET("events")
    suspend fun getEvents(): List<Event>

    // A null promotionId makes Retrofit leave the promotion query out.
    @GET("events/{event}/venue")
    suspend fun getVenue(@Path("event") eventId: Long, @Query("promotion") promotionId: Long?): Venue

    @GET("events/{event}/sections/{section}/seats")
    suspend fun getSeats(@Path("event") eventId: Long, @Path("section") sectionId: Long): List<Seat>

    // The caller passes the whole Authorization value; this interface adds no scheme to it.
    @POST("reservations")
    suspend fun reserve(@Header("Authorization") authorization: String, @Body body: JsonBody): Reservation

    // The reply is read as a loose JSON map rather than a model.
    @DELETE("reservations/{id}")
    suspend fun deleteReservation(@Header("Authorization") authorization: String, @Path("id") id: Long): JsonBody

    @GET("reservations/{id}/providers")
    suspend fun getProviders(@Header("Authorization") authorization: String, @Path("id") id: Long): List<TransactionProvider>

    /** A new card's one-use token, asked for with the session's payment public key. */
    @POST("tokens")
    suspend fun tokenize(@Header("X-Public-Key") publicKey: String, @Body card: JsonBody): Map<String, String>

    // The card body goes straight to the user's saved cards; tokenize is the separate call that
    // uses a public key.
    @POST("users/me/cards")
    suspend fun addCard(@Header("Authorization") authorization: String, @Body card: JsonBody): Card

    @POST("purchases")
    suspend fun purchase(@Header("Authorization") authorization: String, @Body body: JsonBody): PurchaseResponse

    // A null operationId drops the operation query, leaving only the payment id in the path.
    @GET("payments/{id}")
    suspend fun getPayment(
        @Header("Authorization") authorization: String,
        @Path("id") paymentId: String,
        @Query("operation") operationId: String?
    ): PurchaseResponse
}
