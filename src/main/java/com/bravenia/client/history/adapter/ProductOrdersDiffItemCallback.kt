/*
 * Lets DiffUtil pair old and new product-history orders by id, so a row can be moved rather than
 * recreated, and rebinds a paired row only when equals reports a difference.
 */
package com.bravenia.client.history.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse

object ProductOrdersDiffItemCallback : DiffUtil.ItemCallback<ProductHistoryOrderResponse>() {

    override fun areItemsTheSame(
        oldItem: ProductHistoryOrderResponse,
        newItem: ProductHistoryOrderResponse
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ProductHistoryOrderResponse,
        newItem: ProductHistoryOrderResponse
    ): Boolean = oldItem == newItem
}
