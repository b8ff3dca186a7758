/*
 * Loads the reservation's payment providers behind the loader. The tapped one is kept in
 * PurchaseViewModel.selectedProvider, which summary() also prints. The bar is rebuilt at first and
 * after every tap, showing the provider's name or a prompt and the total, with Next enabled only
 * once a provider is picked.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.view.View
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.models.TransactionProvider
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.bindRow
import com.sollezo.tickets.ui.money
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_list.*

/**
 * The reservation's payment providers. Next leads a card provider to the saved cards, or to a new
 * card when there are none, and any other to the confirmation.
 */
class TransactionProvidersFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHeader.setText(R.string.tickets_providers_header)
        // A provider picked on an earlier visit stays tinted, because it is matched by equality
        // with the shared value.
        val rows = RowAdapter<TransactionProvider>(bind = { bindRow(it.name, selected = it == purchaseViewModel.selectedProvider.value) }) {
            purchaseViewModel.selectedProvider.value = it
            rvItems.adapter?.notifyDataSetChanged()
            update()
        }
        rvItems.show(rows)
        load(R.string.tickets_loading, purchaseViewModel::loadProviders) { rows.items = it }
        update()
    }

    // The action captures the provider read here, which is why every tap rebuilds the controller.
    private fun update() {
        val provider = purchaseViewModel.selectedProvider.value
        setController(
            PurchaseUIController(
                infoText = provider?.name ?: getString(R.string.tickets_pick_provider),
                totalText = money(purchaseViewModel.total),
                textVisible = true,
                buttonEnabled = provider != null,
                buttonAction = {
                    setStep(
                        when {
                            // A card provider with no saved cards, whether the list is null or
                            // empty, opens the card form for this purchase only (false). With
                            // saved cards it opens the saved list, and any other provider goes to
                            // the confirmation.
                            provider?.card != true -> PurchaseStep.Confirmation
                            accountViewModel.cards.value.isNullOrEmpty() -> PurchaseStep.CardInfo(false)
                            else -> PurchaseStep.UserCards
                        }
                    )
                }
            )
        )
    }

    companion object {
        fun newInstance() = TransactionProvidersFragment()
    }
}
