/*
 * A single button drives both sign-in steps. While the view model holds no phone, a tap sends the
 * typed phone for a code; after that, a tap verifies the typed code. The phone observer switches
 * the form between the steps, locking the phone field and showing the code field once a code has
 * been sent. Each tap raises a non-cancelable loader through the base activity's dialog view
 * model, and the request callbacks replace it with hidden or an error.
 */
package com.sollezo.core.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.core.view.isVisible
import com.sollezo.core.R
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.ui.base.SollezoActivity
import com.sollezo.core.viewmodels.PhoneLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Signs the user in by phone: the phone first, then the code sent to it. Returns RESULT_OK once
 * signed in.
 */
class SollezoLoginActivity : SollezoActivity() {

    private val phoneLoginViewModel: PhoneLoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sollezo_login)
        val etPhone = findViewById<EditText>(R.id.etPhone)
        val etCode = findViewById<EditText>(R.id.etCode)
        val btnLogin = findViewById<Button>(R.id.btnLogin)

        // phone stays null until a code request succeeds, so the form starts on the phone step.
        phoneLoginViewModel.phone.observe(this) { phone ->
            etPhone.isEnabled = phone == null
            etCode.isVisible = phone != null
            btnLogin.setText(if (phone == null) R.string.login_send_code else R.string.login_verify)
        }

        btnLogin.setOnClickListener {
            // The loader cannot be cancelled, so every path after this must replace it with hidden
            // or an error.
            bmDialogViewModel.show(getString(R.string.login_loading), cancelable = false, showLoader = true)
            if (phoneLoginViewModel.phone.value == null) {
                // A successful request also stores the phone in the view model, so the observer
                // above moves the form to the code step.
                phoneLoginViewModel.requestCode(etPhone.text.toString().trim()) { (response, exception) ->
                    response?.let { bmDialogViewModel.onSuccess() }
                    exception?.let { bmDialogViewModel.onError(it) }
                }
            } else {
                // verify uses the phone stored in the view model, not the text of the locked phone
                // field.
                phoneLoginViewModel.verify(etCode.text.toString().trim()) { (response, exception) ->
                    exception?.let { bmDialogViewModel.onError(it) }
                    response?.let {
                        bmDialogViewModel.onSuccess()
                        // RESULT_OK goes back to the activity that called start, under
                        // REQUEST_CODE_LOGIN.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The request code start passes, so the calling activity can recognise this screen's
         * result.
         */
        const val REQUEST_CODE_LOGIN = 1001

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, SollezoLoginActivity::class.java), REQUEST_CODE_LOGIN)
        }
    }
}
