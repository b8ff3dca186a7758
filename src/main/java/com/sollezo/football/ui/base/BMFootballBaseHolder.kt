/*
 * Generic RecyclerView holder whose bind does nothing unless a subclass overrides it.
 */
package com.sollezo.football.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BMFootballBaseHolder<T>(v: View): RecyclerView.ViewHolder(v) {

    open fun bind(item: T){

    }
}
