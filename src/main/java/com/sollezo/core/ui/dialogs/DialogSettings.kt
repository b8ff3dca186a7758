package com.sollezo.core.ui.dialogs

enum class DialogType { ALERT, INPUT }

/** A dialog button: its text and what a tap runs. */
data class DialogButton(val text: String = "ACEPTAR", val clickAction: () -> Unit = {})

/** The text field of an INPUT dialog: its first text, and what receives the text submitted. */
data class InputManager(val initialValue: String? = null, val onSubmit: (String) -> Unit)

/**
 * What SollezoDialogViewModel.showAlert shows. An INPUT dialog without a positive button submits
 * its text with the default one.
 */
data class DialogSettings(
    val type: DialogType,
    val message: String,
    val title: String? = null,
    val cancelable: Boolean = true,
    val inputManager: InputManager? = null,
    val negativeButton: DialogButton? = null,
    val positiveButton: DialogButton? = null
)
