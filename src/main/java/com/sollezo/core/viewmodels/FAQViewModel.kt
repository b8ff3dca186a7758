package com.sollezo.core.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel

/** The FAQ screen's view model; nothing here reads it yet beyond its construction. */
class FAQViewModel(private val context: Context) : ViewModel()
