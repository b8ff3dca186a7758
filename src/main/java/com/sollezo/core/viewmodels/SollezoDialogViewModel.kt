/*
 * Publishes one dialog state at a time for the base activity to show: Loading, Error or Hidden,
 * each replacing the one before. showAlert works apart from that state: it builds an AlertDialog,
 * shows it at once in the given context and returns it.
 */
package com.sollezo.core.viewmodels

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.core.ui.dialogs.DialogButton
import com.sollezo.core.ui.dialogs.DialogSettings
import com.sollezo.core.ui.dialogs.DialogType

/**
 * The loader and error dialogs of a SollezoActivity, which shows each state this publishes.
 */
class SollezoDialogViewModel : ViewModel() {

    sealed class DialogState {
        data class Loading(val message: String, val cancelable: Boolean, val showLoader: Boolean) : DialogState()
        data class Error(val message: String) : DialogState()
        object Hidden : DialogState()
    }

    /**
     * No initial value, so nothing is shown until the first call.
     */
    private val _state = MutableLiveData<DialogState>()
    val state: LiveData<DialogState>
        get() = _state

    /**
     * Sets the value directly, so it must be called on the main thread; the same holds for
     * onSuccess and onError.
     */
    fun show(message: String, cancelable: Boolean = true, showLoader: Boolean = true) {
        _state.value = DialogState.Loading(message, cancelable, showLoader)
    }

    fun onSuccess() {
        _state.value = DialogState.Hidden
    }

    fun onError(message: String) {
        _state.value = DialogState.Error(message)
    }

    /** Shows an alert, or an input dialog whose submitted text goes to its input manager. */
    fun showAlert(context: Context, dialogSettings: DialogSettings): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setMessage(dialogSettings.message)
            .setCancelable(dialogSettings.cancelable)
        dialogSettings.title?.let { builder.setTitle(it) }
        // A negative button is added only when the settings give one.
        dialogSettings.negativeButton?.let { button -> builder.setNegativeButton(button.text) { _, _ -> button.clickAction() } }
        // A missing positive button becomes the default one, with the text ACEPTAR and no action,
        // so every dialog has a positive button.
        val positive = dialogSettings.positiveButton ?: DialogButton()
        if (dialogSettings.type == DialogType.INPUT) {
            val input = EditText(context).apply { setText(dialogSettings.inputManager?.initialValue) }
            builder.setView(input)
            // The button's action runs before the text reaches onSubmit. An INPUT dialog without
            // an input manager shows the field, but its text goes nowhere.
            builder.setPositiveButton(positive.text) { _, _ ->
                positive.clickAction()
                dialogSettings.inputManager?.onSubmit?.invoke(input.text.toString())
            }
        } else {
            builder.setPositiveButton(positive.text) { _, _ -> positive.clickAction() }
        }
        // show creates and displays the dialog; closing it is left to the caller or the buttons.
        return builder.show()
    }
}
