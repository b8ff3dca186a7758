package com.sollezo.tickets.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.models.ResponseHandler
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.sollezo.tickets.R
import com.sollezo.tickets.models.PurchaseStep
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.models.Section
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import kotlinx.android.synthetic.main.item_purchase_row.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

/** A step of PurchaseActivity: it shares the activity's view models and sets its bottom bar. */
abstract class PurchaseStepFragment(layout: Int) : Fragment(layout) {
    val purchaseViewModel: PurchaseViewModel by sharedViewModel()
    val accountViewModel: AccountViewModel by sharedViewModel()
    val dialogViewModel: SollezoDialogViewModel by sharedViewModel()

    fun setStep(step: PurchaseStep) {
        purchaseViewModel.purchaseStep.value = step
    }

    fun setController(controller: PurchaseUIController) {
        purchaseViewModel.uiController.value = controller
    }

    /** Runs a request behind the activity's loader; an error shows in its dialog. */
    fun <T> load(message: Int, call: ((ResponseHandler<T>) -> Unit) -> Unit, onResponse: (T) -> Unit) {
        dialogViewModel.show(getString(message), cancelable = false, showLoader = true)
        call { (response, exception) ->
            exception?.let { dialogViewModel.onError(it) }
            response?.let {
                dialogViewModel.onSuccess()
                onResponse(it)
            }
        }
    }

    /** Picks a section on the venue map or list; Next (the venue's action) then opens it. */
    fun selectSection(section: Section) {
        purchaseViewModel.section.value = section
        view?.findViewById<RecyclerView>(R.id.rvItems)?.adapter?.notifyDataSetChanged()
        setController(
            PurchaseUIController(
                infoText = section.name,
                originalPrice = originalPrice(section.originalPrice),
                totalText = money(section.price),
                textVisible = true,
                buttonEnabled = section.available > 0
            )
        )
    }

    /**
     * The struck-through price before the promotion; a blank one when a promotion is chosen but
     * doesn't cover it, as the activity never hides one it has shown (nor can strike an empty one).
     */
    fun originalPrice(amount: Double?) = amount?.let(::money) ?: " ".takeIf { purchaseViewModel.promotion != null }

    /** The reservation with the purchase's choices, one line each. */
    fun summary(): String {
        val vm = purchaseViewModel
        val reservation = vm.reservation.value ?: return ""
        val places = getString(R.string.tickets_count, reservation.quantity) +
            reservation.seats?.takeIf { it.isNotEmpty() }?.joinToString(prefix = " (", postfix = ")").orEmpty()
        val card = vm.selectedCard?.let { "${it.brand} •••• ${it.last4}" } ?: vm.newCard?.let { "•••• $it" }
        return listOfNotNull(
            reservation.event.name,
            "${reservation.section} · $places",
            vm.selectedExtras.takeIf { it.isNotEmpty() }?.let { getString(R.string.tickets_summary_extras, it.joinToString { e -> e.name }) },
            vm.selectedProvider.value?.let { getString(R.string.tickets_summary_payment, listOfNotNull(it.name, card).joinToString(" · ")) },
            getString(R.string.tickets_summary_total, money(vm.total))
        ).joinToString("\n")
    }
}

fun money(amount: Double?) = String.format(Locale.US, "$%,.2f", amount ?: 0.0)

/** Items bound into one row layout each; a tap reports the row's item. */
class RowAdapter<T>(
    private val layout: Int = R.layout.item_purchase_row,
    private val bind: View.(T) -> Unit,
    private val onClick: (T) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<T> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.bind(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

fun <T> RecyclerView.show(rows: RowAdapter<T>, columns: Int = 1) {
    layoutManager = if (columns > 1) GridLayoutManager(context, columns) else LinearLayoutManager(context)
    adapter = rows
}

/** Binds an item_purchase_row: its texts, and a tint when selected. */
fun View.bindRow(title: String?, detail: String? = null, end: String? = null, selected: Boolean = false) {
    tvRowTitle.text = title
    tvRowDetail.text = detail
    tvRowDetail.isVisible = detail != null
    tvRowEnd.text = end
    isSelected = selected
    setBackgroundColor(if (selected) SELECTED_COLOR else 0)
}

const val SELECTED_COLOR = 0x55F2C230
