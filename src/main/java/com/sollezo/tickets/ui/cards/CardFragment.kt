package com.sollezo.tickets.ui.cards

import androidx.fragment.app.Fragment

class CardFragment : Fragment() {
    companion object {
        fun newInstance(addingCard: Boolean) = CardFragment()
    }
}
