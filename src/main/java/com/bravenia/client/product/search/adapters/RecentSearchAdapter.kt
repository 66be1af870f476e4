/*
 * Lists recent search strings and passes the tapped string to onClick. setupItems replaces the
 * whole list and redraws every row. Each click reads onClick when it happens, so the callback can
 * be reassigned after rows are bound.
 */
package com.bravenia.client.product.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.RecentSearchItemLayoutBinding

class RecentSearchAdapter : RecyclerView.Adapter<RecentSearchAdapter.RecentSearchHolder>() {

    private val items = ArrayList<String>()

    var onClick: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recent_search_item_layout, parent, false)
        return RecentSearchHolder(view)
    }

    override fun onBindViewHolder(holder: RecentSearchHolder, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Elements are copied in, so later changes to recentSearches appear only when it is passed in
     * again.
     */
    fun setupItems(recentSearches: List<String>) {
        items.clear()
        items.addAll(recentSearches)
        notifyDataSetChanged()
    }

    inner class RecentSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = RecentSearchItemLayoutBinding.bind(itemView)
        fun setup(item: String) {
            bind.hint.text = item
            // The listener is set on every bind so a recycled row reports its current string, not
            // one from an earlier bind.
            bind.root.setOnClickListener { onClick(item) }
        }
    }
}
