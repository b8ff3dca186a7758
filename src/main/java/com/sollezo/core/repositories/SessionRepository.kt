package com.sollezo.core.repositories

import androidx.lifecycle.LiveData
import com.sollezo.core.models.Card
import com.sollezo.core.models.Order
import com.sollezo.core.models.Session
import com.sollezo.core.models.User

/**
 * The signed-in session, kept across starts, and the requests made on its behalf. Requests that
 * need a session fail with IllegalStateException when signed out.
 */
interface SessionRepository {
    val session: LiveData<Session?>

    /** The signed-in session now, or null when signed out. */
    val current: Session?

    /** The Authorization header of the signed-in session, or null when signed out. */
    val authorization: String?

    suspend fun requestCode(phone: String)

    suspend fun signIn(phone: String, code: String): Session

    suspend fun updateUser(name: String?, email: String?): User

    suspend fun getCards(): List<Card>

    suspend fun getOrders(): List<Order>
}
