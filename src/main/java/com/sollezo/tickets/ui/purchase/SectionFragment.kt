/*
 * Loads the picked section's seats behind the loader and shows them as a grid of tiles. Picks are
 * seat ids kept in the shared selectedSeats, so they survive leaving and reopening the step. Each
 * tap redraws the tiles and the bar, which prices the picks from the section.
 */
package com.sollezo.tickets.ui.purchase

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.models.Seat
import com.sollezo.tickets.ui.PurchaseStepFragment
import com.sollezo.tickets.ui.RowAdapter
import com.sollezo.tickets.ui.money
import com.sollezo.tickets.ui.show
import kotlinx.android.synthetic.main.fragment_purchase_list.*

/** A numbered section's seats, row by row: taken ones greyed, a tap picks or drops a free one. */
class SectionFragment : PurchaseStepFragment(R.layout.fragment_purchase_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a picked section the view stays blank and no seats load.
        val section = purchaseViewModel.section.value ?: return
        tvHeader.text = getString(R.string.tickets_pick_seats, section.name)
        val rows = RowAdapter<Seat>(R.layout.item_purchase_seat, bind = { seat ->
            (this as TextView).text = seat.id
            isEnabled = !seat.taken
            isSelected = seat.id in purchaseViewModel.selectedSeats
            setBackgroundColor(if (seat.taken) Color.DKGRAY else if (isSelected) SEAT_PICKED else SEAT_FREE)
            setTextColor(if (isSelected) Color.BLACK else Color.WHITE)
        }) { seat -> if (!seat.taken) toggle(seat) }
        rvItems.show(rows)
        // Reset to one column per seat number once seats arrive. For example, seats numbered 1 to
        // 12 give 12 columns, and an empty list gives one.
        load(R.string.tickets_loading, purchaseViewModel::loadSeats) { seats ->
            rvItems.layoutManager = GridLayoutManager(context, seats.maxOfOrNull { it.number } ?: 1)
            rows.items = seats
        }
        update()
    }

    private fun toggle(seat: Seat) {
        // remove returns false for an unpicked id, so one tap adds the seat and a second drops it.
        purchaseViewModel.selectedSeats.run { if (!remove(seat.id)) add(seat.id) }
        rvItems.adapter?.notifyDataSetChanged()
        update()
    }

    /** Next stays disabled until a seat is picked. */
    private fun update() {
        val seats = purchaseViewModel.selectedSeats
        // The same guard as onViewCreated; with no section the bar is left unchanged.
        val section = purchaseViewModel.section.value ?: return
        setController(
            PurchaseUIController(
                infoText = seats.joinToString(),
                originalPrice = originalPrice(section.originalPrice?.times(seats.size)?.takeIf { seats.isNotEmpty() }),
                totalText = money(seats.size * section.price),
                textVisible = seats.isNotEmpty(),
                buttonEnabled = seats.isNotEmpty()
            )
        )
    }

    companion object {
        private const val SEAT_FREE = 0xFF1B7A3A.toInt()
        private const val SEAT_PICKED = 0xFFF2C230.toInt()

        fun newInstance() = SectionFragment()
    }
}
