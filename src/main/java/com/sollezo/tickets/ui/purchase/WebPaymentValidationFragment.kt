/*
 * Hosts a payment provider's page in a WebView built in code; the layout id passed is 0. It
 * watches each navigation for PAYMENT_RETURN_URL. When the page reaches that address, its load is
 * stopped and checkPayment asks purchaseViewModel for the payment's state through load, with a
 * progress message. A status of "paid" moves the flow to PurchaseSummary, and any other status
 * raises an error dialog. The page URL, operation id and payment id arrive as arguments set by
 * newInstance.
 */
package com.sollezo.tickets.ui.purchase

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseResponse
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.viewmodels.PAYMENT_RETURN_URL

/**
 * A provider's payment page. When it sends the buyer to the return address, the server is asked
 * for the payment's state: paid leads to the summary.
 */
class WebPaymentValidationFragment : PurchaseStepFragment(0) {
    /**
     * newInstance always sets all three arguments. Only the page URL is typed as non-null.
     */
    private val pageUrl: String by argument(ARG_URL)
    private val operationID: String? by argument(ARG_OPERATION)
    private val paymentID: String? by argument(ARG_PAYMENT)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // A prefix match is used, so the return address with any query string still
                    // counts. Returning false lets the WebView load every other address itself.
                    if (!url.startsWith(PAYMENT_RETURN_URL)) return false
                    // A payment id given as an argument takes priority. Without one, it is read
                    // from the return URL's payment query parameter: "...?payment=abc" gives abc,
                    // and a missing parameter gives an empty id.
                    checkPayment(paymentID ?: Uri.parse(url).getQueryParameter("payment").orEmpty())
                    // Returning true keeps the WebView from loading the return address.
                    return true
                }
            }
            loadUrl(pageUrl)
        }

    private fun checkPayment(paymentId: String) =
        load<PurchaseResponse>(R.string.tickets_checking_payment, { purchaseViewModel.getPayment(paymentId, operationID, it) }) {
            // Only the exact status "paid" advances. Any other status leaves the step unchanged
            // and shows the pending message.
            if (it.status == "paid") {
                setStep(PurchaseStep.PurchaseSummary)
            } else {
                dialogViewModel.onError(getString(R.string.tickets_payment_pending))
            }
        }

    companion object {
        private const val ARG_URL = "URL"
        private const val ARG_OPERATION = "OPERATION_ID"
        private const val ARG_PAYMENT = "PAYMENT_ID"

        fun newInstance(url: String, operationID: String?, paymentID: String?) =
            WebPaymentValidationFragment().withArguments(ARG_URL to url, ARG_OPERATION to operationID, ARG_PAYMENT to paymentID)
    }
}
