package com.sollezo.core.ui.decorators

import android.view.View

/**
 * An adapter whose header rows stay drawn at the top of the list by [StickyHeaderDecorator].
 */
interface StickyHeaderInterface {
    /** The position of the header that the item at itemPosition belongs to, or -1. */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    fun getHeaderLayout(headerPosition: Int): Int

    fun bindHeaderData(header: View, headerPosition: Int)

    fun isHeader(itemPosition: Int): Boolean
}
