/*
 * Shows a list of product types as rows of names, colouring the row whose id equals selectedTypeId
 * with text_color and the rest with home_gray. A row tap first passes its type to the select
 * callback, then marks its id selected, which rebinds every row so the highlight moves. setItems
 * replaces the whole list, and position maps a type id back to its row index.
 */
package com.bravenia.client.product.seller.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutProductCategoryRowBinding
import com.bravenia.client.product.seller.models.ProductTypeUi

class SellerCategoryAdapter : RecyclerView.Adapter<SellerCategoryAdapter.ItemViewHolder>() {

    private val items: MutableList<ProductTypeUi> = mutableListOf()

    /**
     * Receives the tapped type before the highlight changes; does nothing until assigned.
     */
    var select: (ProductTypeUi) -> Unit = {}

    var selectedTypeId: Long = -10

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_product_category_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Skips the full rebind when the id is already the selected one.
     */
    fun selectedType(typeId: Long) {
        if (selectedTypeId != typeId) {
            selectedTypeId = typeId
            notifyDataSetChanged()
        }
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun setItems(items: List<ProductTypeUi>?) {
        this.items.clear()
        items?.let(this.items::addAll)
        notifyDataSetChanged()
    }

    fun position(itemId: Long): Int {
        for (i in 0 until itemCount) {
            if (items[i].id == itemId) {
                return i
            }
        }
        // An id with no matching row falls back to the first index.
        return 0
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val bind = LayoutProductCategoryRowBinding.bind(itemView)

        fun setup(productType: ProductTypeUi) {
            bind.typeName.text = productType.name
            val colorId = if (productType.id == selectedTypeId) {
                R.color.text_color
            } else {
                R.color.home_gray
            }
            val color = ContextCompat.getColor(itemView.context, colorId)
            bind.typeName.setTextColor(color)
            itemView.setOnClickListener {
                select(productType)
                // A type without an id still reaches select but does not move the highlight.
                productType.id?.let { selectedType(it) }
            }
        }
    }
}
