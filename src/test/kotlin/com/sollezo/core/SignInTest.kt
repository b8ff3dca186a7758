/*
 * Robolectric tests of signing in. One test drives MainActivity's profile tab through the phone
 * login screen and checks the user shown afterwards. The other calls AccountViewModel directly
 * with a signed-in session. Both rely on StandIns.start() having run before the class, so the
 * app's services answer with the sample data. That data decides which codes are refused and the
 * user's name and email.
 */
package com.sollezo.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.sollezo.StandIns
import com.sollezo.waitFor
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.core.ui.auth.SollezoLoginActivity
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.leon.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun profileSignsInByPhoneAndThenShowsTheUser() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The profile tab opens through its menu item. Idling the main looper lets the fragment
        // change finish before its views are looked up.
        main.findViewById<View>(R.id.menu_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signIn = main.findViewById<Button>(R.id.btnSignIn)
        assertTrue(signIn.isShown)
        signIn.performClick()
        // Sign-in must start the login activity for a result. Robolectric does not launch it, so
        // the test builds it from the same intent and checks the request code it expects.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(1001, request.requestCode)

        val login = Robolectric.buildActivity(SollezoLoginActivity::class.java, request.intent).setup().get()
        val code = login.findViewById<EditText>(R.id.etCode)
        val button = login.findViewById<Button>(R.id.btnLogin)
        login.findViewById<EditText>(R.id.etPhone).setText("4771234567")
        button.performClick()
        // Sending the phone number is answered off the main thread, and the code field only
        // appears once the answer arrives.
        waitFor("the code field") { code.isShown }
        code.setText("000000")
        button.performClick()
        // A wrong code must bring up an alert with the server's message and leave the login screen
        // open.
        waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == "Código incorrecto" }
        assertFalse(login.isFinishing)
        code.setText("123456")
        button.performClick()
        // The correct code must finish the login activity with RESULT_OK.
        waitFor("the sign-in") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // MainActivity must show the user and hide the sign-in button even though the login result
        // is never delivered to it here.
        waitFor("the user") { main.findViewById<TextView>(R.id.tvName).text == "Ana Torres" }
        assertEquals("ana@example.com", main.findViewById<TextView>(R.id.tvEmail).text)
        assertFalse(signIn.isShown)
    }

    @Test
    fun updateUserReportsARefusal() {
        // The SessionRepository comes from the app's Koin context, so the view model shares the
        // app's session.
        val sessionRepository = StandAloneContext.koinContext.get(SessionRepository::class.java, emptyParameterDefinition())
        // Signing in first, blocking until done, gives updateUser an authorized session. The
        // refusal then comes from the email value, not from being signed out.
        runBlocking { sessionRepository.signIn("4771234567", "123456") }
        var error: String? = null
        // The success callback fails the test, so only the error callback may run.
        AccountViewModel(sessionRepository).updateUser(null, "ana-sin-arroba", { fail("accepted") }) { error = it }
        waitFor("the refusal") { error != null }
        assertEquals("Correo electrónico no válido", error)
    }
}
