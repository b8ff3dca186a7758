/*
 * Checks the dialog view model that MainActivity exposes as bmDialogViewModel. Showing a loader
 * that cannot be cancelled must open a dialog, and onSuccess must close it. The main looper is
 * idled after each call so queued dialog changes take effect before the assertions.
 */
package com.sollezo.core

import com.sollezo.StandIns
import android.os.Looper
import com.sollezo.leon.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SollezoDialogsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dialogs = activity.bmDialogViewModel

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loaderThatCantBeCancelledClosesOnSuccess() {
        dialogs.show("Cargando…", cancelable = false, showLoader = true)
        idle()
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        assertFalse(shadowOf(loader).isCancelable)
        dialogs.onSuccess()
        idle()
        assertFalse(loader.isShowing)
    }
}
