package com.sollezo.tickets.ui.purchase

import androidx.fragment.app.Fragment
import com.sollezo.tickets.models.PurchaseResponse

class OxxoPayConfirmationFragment : Fragment() {
    companion object {
        fun newInstance(response: PurchaseResponse) = OxxoPayConfirmationFragment()
    }
}
