package com.sollezo.core.extensions

import android.app.Activity
import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Date
import com.google.gson.JsonParser
import retrofit2.HttpException

/** Observes the values that are not null. */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { value -> value?.let(observer) })

fun Date.isSameDay(date: Date): Boolean {
    val (a, b) = Calendar.getInstance().also { it.time = this } to Calendar.getInstance().also { it.time = date }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/** A fragment argument, read on first use. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argument(key: String): Lazy<T> = lazy { requireArguments().get(key) as T }

/** An extra of the intent the activity was started with, read on first use. */
@Suppress("UNCHECKED_CAST")
fun <T> Activity.argument(key: String): Lazy<T> = lazy { intent.extras?.get(key) as T }

fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T =
    apply { this.arguments = bundleOf(*arguments) }

/** Density-independent pixels to whole pixels. */
fun View.dp_i(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

/** The message a failed request carries: the server's "message" when it sent one. */
fun Throwable.errorMessage(): String =
    (this as? HttpException)?.response()?.errorBody()?.string()
        ?.let { body -> runCatching { JsonParser().parse(body).asJsonObject["message"].asString }.getOrNull() }
        ?: message ?: toString()
