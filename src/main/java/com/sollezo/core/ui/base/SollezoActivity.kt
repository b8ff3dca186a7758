/*
 * Each dialog state that the view model publishes replaces whatever dialog is open. The previous
 * dialog is dismissed first. Then a loader, an error with a single button, or nothing is shown.
 * The one open dialog is held so it can be dismissed on the next state or when the activity is
 * destroyed.
 */
package com.sollezo.core.ui.base

import android.app.AlertDialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sollezo.core.extensions.dp_i
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel.DialogState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base activity: shows the loader and error dialogs that bmDialogViewModel asks for.
 */
abstract class SollezoActivity : AppCompatActivity() {

    /**
     * Scoped to the activity, so subclasses such as the login screen publish to the same instance
     * observed here.
     */
    val bmDialogViewModel: SollezoDialogViewModel by viewModel()

    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // nonNullObserve skips the state's initial empty value, so no dialog appears until
        // something is published.
        bmDialogViewModel.state.nonNullObserve(this) { state ->
            dialog?.dismiss()
            dialog = when (state) {
                is DialogState.Loading -> AlertDialog.Builder(this)
                    .setView(loaderView(state))
                    .setCancelable(state.cancelable)
                    .show()
                is DialogState.Error -> AlertDialog.Builder(this)
                    .setMessage(state.message)
                    .setPositiveButton("ACEPTAR", null)
                    .show()
                // Hidden only dismisses, which leaves dialog null.
                DialogState.Hidden -> null
            }
        }
    }

    /**
     * The LinearLayout is horizontal by default, so the spinner sits left of the message, and the
     * text's left padding spaces them.
     */
    private fun loaderView(state: DialogState.Loading) = LinearLayout(this).apply {
        val padding = dp_i(24f)
        setPadding(padding, padding, padding, padding)
        if (state.showLoader) addView(ProgressBar(context))
        addView(TextView(context).apply {
            text = state.message
            setPadding(padding, 0, 0, 0)
        })
    }

    override fun onDestroy() {
        // Dismissed before the activity goes, so the dialog does not outlive its window.
        dialog?.dismiss()
        super.onDestroy()
    }
}
