/*
 * Holds the phone between the two sign-in steps. requestCode stores the phone only after the
 * server accepts it, and verify signs in with that stored phone. Both report through a
 * ResponseHandler, which carries the exception's message on failure. The repository is injected
 * from Koin instead of passed to the constructor.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.errorMessage
import com.sollezo.core.models.ResponseHandler
import com.sollezo.core.models.Session
import com.sollezo.core.repositories.SessionRepository
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Phone sign-in in two steps: the phone gets a code, then the code opens the session.
 */
class PhoneLoginViewModel : ViewModel(), KoinComponent {
    private val sessionRepository: SessionRepository by inject()

    private val _phone = MutableLiveData<String?>()
    /** The phone the code was sent to; null until then. */
    val phone: LiveData<String?>
        get() = _phone

    fun requestCode(phone: String, onResponse: (ResponseHandler<String>) -> Unit) {
        viewModelScope.launch {
            onResponse(
                try {
                    sessionRepository.requestCode(phone)
                    // Set only after the request returns, so a failed request leaves the form on
                    // the phone step.
                    _phone.value = phone
                    ResponseHandler(phone)
                } catch (e: Exception) {
                    ResponseHandler(exception = e.errorMessage())
                }
            )
        }
    }

    fun verify(code: String, onResponse: (ResponseHandler<Session>) -> Unit) {
        // Without an earlier successful requestCode, verify returns at once and never calls
        // onResponse.
        val phone = _phone.value ?: return
        viewModelScope.launch {
            onResponse(
                try {
                    // signIn saves the session, so any observer of the session LiveData, such as
                    // AccountViewModel's user, sees the sign-in.
                    ResponseHandler(sessionRepository.signIn(phone, code))
                } catch (e: Exception) {
                    ResponseHandler(exception = e.errorMessage())
                }
            )
        }
    }
}
