/*
 * Keeps the signed-in session as JSON in shared preferences under one key, restores it at
 * construction and mirrors each change into a LiveData. Signing in stores the verified session,
 * and updating the user rewrites the stored session with the user the server returns. Card, order
 * and user-update requests send the session's bearer header. When signed out they throw
 * IllegalStateException before any request is made. The team id goes with the code request and the
 * store id with the orders request.
 */
package com.sollezo.core.repositories

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sollezo.core.datasources.SollezoAuthDataSource
import com.sollezo.core.datasources.SollezoCardsDataSource
import com.sollezo.core.datasources.SollezoOrdersDataSource
import com.sollezo.core.datasources.SollezoUserDataSource
import com.sollezo.core.models.Session
import com.sollezo.core.models.User
import com.google.gson.Gson

private const val KEY_SESSION = "SESSION"

class SessionRepositoryImpl(
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val authDataSource: SollezoAuthDataSource,
    private val userDataSource: SollezoUserDataSource,
    private val cardsDataSource: SollezoCardsDataSource,
    private val ordersDataSource: SollezoOrdersDataSource,
    private val teamId: Int?,
    private val storeId: String
) : SessionRepository {

    /**
     * Read once, at construction. With no stored entry, the repository starts signed out.
     */
    override var current: Session? = preferences.getString(KEY_SESSION, null)?.let { gson.fromJson(it, Session::class.java) }
        private set

    /**
     * Seeded with the restored session, so the first observer receives it at once.
     */
    private val _session = MutableLiveData(current)
    override val session: LiveData<Session?>
        get() = _session

    override val authorization: String?
        get() = current?.let { "Bearer ${it.token}" }

    /**
     * Evaluated before each protected call, so a signed-out user fails without a network request.
     */
    private fun requireAuthorization() = authorization ?: throw IllegalStateException("Inicia sesión para continuar")

    /**
     * Updates the preferences, then current, then posts to the LiveData. postValue delivers later
     * on the main thread, so current is the value to read straight after a save.
     */
    private fun save(session: Session?) {
        preferences.edit().putString(KEY_SESSION, session?.let { gson.toJson(it) }).apply()
        current = session
        _session.postValue(session)
    }

    override suspend fun requestCode(phone: String) {
        // teamId may be null; the body's value type allows it.
        authDataSource.requestCode(mapOf("phone" to phone, "teamId" to teamId))
    }

    override suspend fun signIn(phone: String, code: String): Session =
        authDataSource.verify(mapOf("phone" to phone, "code" to code)).also { save(it) }

    override suspend fun updateUser(name: String?, email: String?): User {
        // Only non-null fields go in the body: name "X" with a null email gives {"name": "X"}, and
        // two nulls give an empty body.
        val body = listOfNotNull(name?.let { "name" to it }, email?.let { "email" to it }).toMap()
        return updated(userDataSource.updateUser(requireAuthorization(), body))
    }

    /** Keeps the stored session's user in step with the server's. */
    private fun updated(user: User): User {
        // When signed out, nothing is saved and the server's user is still returned.
        current?.let { save(it.copy(user = user)) }
        return user
    }

    override suspend fun getCards() = cardsDataSource.getCards(requireAuthorization())

    override suspend fun getOrders() = ordersDataSource.getOrders(requireAuthorization(), storeId)
}
