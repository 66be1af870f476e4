/*
 * Pairs old and new sellers by id and rebinds a pair when any constructor field differs; two
 * sellers without an id count as one item.
 */
package com.bravenia.client.product.common.adapter

import androidx.recyclerview.widget.DiffUtil
import com.bravenia.client.product.common.models.SellerUi

object SellersComparator : DiffUtil.ItemCallback<SellerUi>() {

    override fun areItemsTheSame(oldItem: SellerUi, newItem: SellerUi): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SellerUi, newItem: SellerUi): Boolean =
        oldItem == newItem
}
