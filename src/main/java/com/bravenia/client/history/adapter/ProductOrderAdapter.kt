/*
 * Lists the products of an order, each row showing its name, selected attribute values, quantity
 * and total price. setItems swaps in a new list and redraws every row, and onBindViewHolder passes
 * each product to the holder's setup.
 */
package com.bravenia.client.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutProductOrderItemRowBinding
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.core.ext.priceToFormattedPrice
import java.util.ArrayList

class ProductOrderAdapter : RecyclerView.Adapter<ProductOrderAdapter.ProductOrderItemViewHolder>() {

    private var items: ArrayList<ProductUi> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductOrderItemViewHolder = ProductOrderItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_product_order_item_row,
                    parent,
                    false
            ))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductOrderItemViewHolder, position: Int) {
        holder.setup(items[position])
    }

    /**
     * Keeps the given list itself rather than a copy, and refreshes every row because no per-item
     * changes are computed.
     */
    fun setItems(items: ArrayList<ProductUi>){
        this.items = items
        notifyDataSetChanged()
    }

    inner class ProductOrderItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = LayoutProductOrderItemRowBinding.bind(itemView)

        fun setup(product: ProductUi){
            bind.orderItemName.text = product.name

            // Puts each value of every attribute on its own line, with no trailing newline. For
            // example, two attributes with one value each give two lines. Null attribute or value
            // lists add nothing, and an empty result hides the description.
            val description = StringBuilder()
            product.attributeValues?.forEach {
                it.values?.forEach { value ->
                    if(description.isNotEmpty()) description.append("\n")
                    description.append(value.getNameWithPrice())
                }
            }
            bind.orderItemDescription.visibility = if(description.isEmpty()) View.GONE  else View.VISIBLE
            bind.orderItemDescription.text = description.toString()

            // A missing count is shown as 1, giving "1 x".
            bind.orderItemCount.text = "${product.count ?: 1} x"

            // A null totalPrice sets null text, which the TextView shows as empty.
            bind.orderItemPrice.text = product.totalPrice?.priceToFormattedPrice()
        }
    }
}
