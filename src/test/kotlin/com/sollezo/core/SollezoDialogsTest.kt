package com.sollezo.core

import com.sollezo.StandIns
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import com.sollezo.core.ui.dialogs.DialogButton
import com.sollezo.core.ui.dialogs.DialogSettings
import com.sollezo.core.ui.dialogs.DialogType
import com.sollezo.core.ui.dialogs.InputManager
import com.sollezo.leon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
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
    fun loaderClosesOnSuccessAndGivesWayToTheMessageOnError() {
        dialogs.show("Cargando…", cancelable = false, showLoader = true)
        idle()
        val loader = ShadowDialog.getLatestDialog()
        assertTrue(loader.isShowing)
        assertFalse(shadowOf(loader).isCancelable)
        dialogs.onSuccess()
        idle()
        assertFalse(loader.isShowing)

        dialogs.show("Cargando…", cancelable = true, showLoader = true)
        dialogs.onError("Sin conexión")
        idle()
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(error.isShowing)
        assertEquals("Sin conexión", shadowOf(error).message)
    }

    @Test
    fun alertButtonsRunTheirActionsAndInputHandsOnItsText() {
        var tapped = ""
        dialogs.showAlert(
            activity,
            DialogSettings(
                DialogType.ALERT, "¿Ver promociones?", "Promociones",
                negativeButton = DialogButton("CANCELAR") { tapped = "cancelar" },
                positiveButton = DialogButton("VER") { tapped = "ver" }
            )
        ).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("cancelar", tapped)

        var submitted: String? = null
        val input = dialogs.showAlert(
            activity,
            DialogSettings(DialogType.INPUT, "Tu correo", cancelable = false, inputManager = InputManager("ana@correo.mx") { submitted = it })
        )
        val field = shadowOf(input as AlertDialog).view as EditText
        assertEquals("ana@correo.mx", field.text.toString())
        assertFalse(shadowOf(input).isCancelable)
        field.setText("ana.lopez@correo.mx")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("ana.lopez@correo.mx", submitted)
    }
}
