/*
 * Supplies the footer row that a paging list shows for its load state. The loading and not-loading
 * states get a loading row, while an error gets an error row that jiggles and, when tapped, shows
 * the error message in a long snackbar. Errors get their own view type so a holder built from the
 * loading layout is never rebound for an error.
 */
package com.bravenia.client.product.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.core.ext.jiggleAnimation

class TradingPointsLoadStateAdapter :
    LoadStateAdapter<TradingPointsLoadStateAdapter.TradingPointsLoadStateViewHolder>() {

    /**
     * Error maps to view type 1, and Loading and NotLoading share type 0 because they inflate the
     * same layout.
     */
    override fun getStateViewType(loadState: LoadState): Int =
        if (loadState is LoadState.Error) 1 else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): TradingPointsLoadStateViewHolder =
        when (loadState) {
            is LoadState.NotLoading -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_row, parent, false)
                TradingPointsLoadStateViewHolder(view)
            }
            LoadState.Loading -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_row, parent, false)
                TradingPointsLoadStateViewHolder(view)
            }
            is LoadState.Error -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.error_loading_row, parent, false)
                TradingPointsLoadStateViewHolder(view)
            }
        }

    override fun onBindViewHolder(
        holder: TradingPointsLoadStateViewHolder,
        loadState: LoadState
    ) {
        when (loadState) {
            is LoadState.Error -> {
                holder.itemView.jiggleAnimation()
                // The listener is replaced on each bind, so it captures the current error. A null
                // localized message shows an empty snackbar.
                holder.itemView.setOnClickListener {
                    Snackbar.make(
                        holder.itemView,
                        loadState.error.localizedMessage ?: "",
                        Snackbar.LENGTH_LONG
                    )
                        .show()
                }
            }
            else -> {}
        }
    }

    /**
     * This is a plain holder, and all row behavior is applied in onBindViewHolder.
     */
    inner class TradingPointsLoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
