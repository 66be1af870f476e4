/*
 * Shows a footer row for the paged order list: a loading row while a page loads and an error row
 * when loading fails. getStateViewType gives errors their own view type. As a result,
 * onCreateViewHolder inflates the error layout only for them, and error and loading holders are
 * never recycled into each other.
 */
package com.bravenia.client.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.core.ext.jiggleAnimation

class OrdersLoadStateAdapter : LoadStateAdapter<OrdersLoadStateAdapter.OrdersLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: OrdersLoadStateViewHolder, loadState: LoadState) {
        // Only error rows get the jiggle and a tap that shows the error's localized message in a
        // long Snackbar; the message is empty when the error has none.
        if (loadState is LoadState.Error) {
            holder.itemView.jiggleAnimation()
            holder.itemView.setOnClickListener {
                val message = loadState.error.localizedMessage ?: ""
                Snackbar.make(holder.itemView, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun getStateViewType(loadState: LoadState): Int =
        if (loadState is LoadState.Error) 1 else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState,
    ) = OrdersLoadStateViewHolder(
        LayoutInflater.from(parent.context).inflate(
            when (loadState) {
                is LoadState.NotLoading -> R.layout.loading_row
                LoadState.Loading -> R.layout.loading_row
                is LoadState.Error -> R.layout.error_loading_row
            },
            parent,
            false,
        )
    )

    inner class OrdersLoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
