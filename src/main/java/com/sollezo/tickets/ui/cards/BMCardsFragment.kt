/*
 * Lists the signed-in user's saved cards from AccountViewModel. The pick and the typed CVV are
 * kept in the shared PurchaseViewModel. Every tap or CVV edit rebuilds the bottom bar, and the add
 * button opens the card form in adding mode.
 */
package com.sollezo.tickets.ui.cards

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.sollezo.core.models.Card
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_cards.*

/** The user's saved cards: one picked with its CVV leads to the confirmation; or add a card. */
class BMCardsFragment : PurchaseStepFragment(R.layout.fragment_purchase_cards) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The picked card is matched by id, so it stays tinted after the cards list is reloaded
        // with new objects.
        val rows = RowAdapter<Card>(bind = {
            bindRow("${it.brand} •••• ${it.last4}", it.holder, selected = it.id == purchaseViewModel.selectedCard?.id)
        }) {
            purchaseViewModel.selectedCard = it
            rvItems.adapter?.notifyDataSetChanged()
            update()
        }
        rvItems.show(rows)
        accountViewModel.cards.observe(viewLifecycleOwner) { rows.items = it.orEmpty() }
        // Cleared on every view creation, so a CVV typed on an earlier visit can't enable Next
        // before the field is filled again.
        purchaseViewModel.cvv = null
        etCvv.doAfterTextChanged {
            purchaseViewModel.cvv = it.toString()
            update()
        }
        btnAddCard.setOnClickListener { setStep(PurchaseStep.CardInfo(true)) }
        update()
    }

    // Next needs both a picked card and a non-empty CVV. For example, a picked card with an empty
    // field keeps Next disabled.
    private fun update() = setController(
        PurchaseUIController(
            buttonEnabled = purchaseViewModel.selectedCard != null && !purchaseViewModel.cvv.isNullOrEmpty(),
            buttonAction = { setStep(PurchaseStep.Confirmation) }
        )
    )
}
