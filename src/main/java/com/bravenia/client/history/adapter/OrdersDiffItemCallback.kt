/*
 * Lets DiffUtil match old and new orders by id, then rebind a matched row only when the two orders
 * are not equal.
 */
package com.bravenia.client.history.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bravenia.core.data.model.Order

object OrdersDiffItemCallback : DiffUtil.ItemCallback<Order>() {

    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean =
        oldItem == newItem
}
