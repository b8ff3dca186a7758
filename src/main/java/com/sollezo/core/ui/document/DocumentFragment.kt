/*
 * Shows a WebView that loads a URL from the fragment arguments. Two more arguments switch
 * JavaScript and built-in zoom on or off. newInstance puts all three arguments under the keys that
 * the lazy properties read. A fragment created without them fails on first read, because
 * requireArguments throws when there are no arguments.
 */
package com.sollezo.core.ui.document

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments

/**
 * Shows the document at a URL, such as a payment's instructions.
 */
class DocumentFragment : Fragment() {
    /**
     * Lazy, so the arguments are first read in onCreateView, after they have been attached.
     */
    private val url: String by argument(ARG_URL)
    private val javaScriptEnabled: Boolean by argument(ARG_JAVASCRIPT)
    private val zoomEnabled: Boolean by argument(ARG_ZOOM)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = javaScriptEnabled
            settings.builtInZoomControls = zoomEnabled
            loadUrl(this@DocumentFragment.url)
        }

    companion object {
        private const val ARG_URL = "URL"
        private const val ARG_JAVASCRIPT = "JAVASCRIPT"
        private const val ARG_ZOOM = "ZOOM"

        fun newInstance(url: String, javaScriptEnabled: Boolean, zoomEnabled: Boolean) =
            DocumentFragment().withArguments(ARG_URL to url, ARG_JAVASCRIPT to javaScriptEnabled, ARG_ZOOM to zoomEnabled)
    }
}
