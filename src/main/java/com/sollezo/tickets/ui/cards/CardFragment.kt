/*
 * Gathers the card's four fields and rebuilds the bottom bar after every edit. Next hands the
 * fields, the adding flag from the arguments and the account's payment public key to
 * PurchaseViewModel.submitCard behind the loader. On success, an added card waits for getUserCards
 * to call back before the saved-cards step is set.
 */
package com.sollezo.tickets.ui.cards

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import kotlinx.android.synthetic.main.fragment_purchase_card.*

/**
 * A card's number, holder, expiry and CVV. Adding a card saves it and returns to the saved cards;
 * otherwise the card pays this purchase only and the confirmation follows.
 */
class CardFragment : PurchaseStepFragment(R.layout.fragment_purchase_card) {
    private val addingCard: Boolean by argument(ARG_ADDING_CARD)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(etNumber, etHolder, etExpiry, etCvv).forEach { it.doAfterTextChanged { update() } }
        update()
    }

    private fun update() {
        val card = mapOf(
            "number" to etNumber.text.toString(),
            "holder" to etHolder.text.toString().trim(),
            "expiry" to etExpiry.text.toString(),
            "cvv" to etCvv.text.toString()
        )
        // The map is captured when the bar is built, so Next submits the texts from the latest
        // edit. The holder is trimmed, so a holder of spaces only keeps Next disabled.
        setController(PurchaseUIController(buttonEnabled = card.values.none { it.isEmpty() }, buttonAction = { submit(card) }))
    }

    // Typed as Unit because only success matters. On an error, load shows it in the dialog and the
    // step doesn't change, so the typed fields remain.
    private fun submit(card: Map<String, String>) = load<Unit>(
        R.string.tickets_saving_card,
        { purchaseViewModel.submitCard(card, addingCard, accountViewModel.publicKey, it) }
    ) {
        if (addingCard) {
            accountViewModel.getUserCards { setStep(PurchaseStep.UserCards) }
        } else {
            setStep(PurchaseStep.Confirmation)
        }
    }

    companion object {
        private const val ARG_ADDING_CARD = "ADDING_CARD"

        /**
         * The flag goes through the fragment's arguments, so the two modes share one class.
         */
        fun newInstance(addingCard: Boolean) = CardFragment().withArguments(ARG_ADDING_CARD to addingCard)
    }
}
