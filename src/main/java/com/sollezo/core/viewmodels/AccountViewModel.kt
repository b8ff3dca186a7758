/*
 * Derives the user from the repository's session LiveData, and runs the card and user-update
 * requests in viewModelScope. Each outcome is reported to a callback. Failures, including the
 * IllegalStateException thrown when signed out, are turned into messages by errorMessage.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.errorMessage
import com.sollezo.core.models.Card
import com.sollezo.core.models.ResponseHandler
import com.sollezo.core.models.User
import com.sollezo.core.repositories.SessionRepository
import kotlinx.coroutines.launch

/**
 * The signed-in user and the user's saved cards.
 */
class AccountViewModel(private val sessionRepository: SessionRepository) : ViewModel() {

    /**
     * Follows the session, so a sign-in or user update anywhere reaches observers; the value is
     * null when signed out.
     */
    val user: LiveData<User?> = Transformations.map(sessionRepository.session) { it?.user }

    private val _cards = MutableLiveData<List<Card>>()
    val cards: LiveData<List<Card>>
        get() = _cards

    /** The payment public key of the session; null when signed out. */
    val publicKey: String?
        get() = sessionRepository.current?.publicKey

    fun getUserCards(onResponse: (ResponseHandler<List<Card>>) -> Unit) {
        viewModelScope.launch {
            onResponse(
                try {
                    // cards is set before the callback runs, so its observers and the callback see
                    // the same list; on failure cards keeps its last value.
                    ResponseHandler(sessionRepository.getCards().also { _cards.value = it })
                } catch (e: Exception) {
                    ResponseHandler(exception = e.errorMessage())
                }
            )
        }
    }

    /**
     * Fields left null are not sent. On success, the repository also replaces the user in the
     * stored session, which updates user above.
     */
    fun updateUser(name: String?, email: String?, onSuccess: (User) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                onSuccess(sessionRepository.updateUser(name, email))
            } catch (e: Exception) {
                onError(e.errorMessage())
            }
        }
    }
}
