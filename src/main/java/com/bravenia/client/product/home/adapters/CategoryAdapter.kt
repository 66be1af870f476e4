/*
 * Shows a row of product categories in which one category can be marked as selected, with its name
 * tinted violet while the others use the normal text colour. The selection lives in the adapter: a
 * tap records the tapped item, reports it through onClick and then redraws every row so the old
 * highlight clears. Callers fill the list and the initial selection through setupItems and can
 * move the highlight later with setSelectedCategory.
 */
package com.bravenia.client.product.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.CategoryItemLayoutBinding
import com.bravenia.client.product.common.models.ProductCategoryUi

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    var onClick: (category: ProductCategoryUi) -> Unit = {}
    private var categoryList: ArrayList<ProductCategoryUi> = arrayListOf()
    private var selected: ProductCategoryUi? = null

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = CategoryItemLayoutBinding.bind(itemView)

        fun setup(item: ProductCategoryUi) {
            // The display name is a string resource looked up in the view's context, and the
            // server-provided name is used when no resource is set.
            bind.categoryName.text = item.displayName?.let {
                itemView.context.getText(it) ?: item.serverName
            } ?: item.serverName
            // With no image URL, the bundled drawable is shown instead; if that is also null, the
            // view keeps whatever drawable it already holds.
            if (item.imageUrl.isNullOrEmpty()) {
                item.imageDefault?.let {
                    bind.categoryImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            it
                        )
                    )
                }
            } else {
                Glide.with(itemView.context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.white_background)
                    .error(R.drawable.white_background)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.categoryImage)
            }
            // The selected item is found with equality against the stored item, not by position,
            // so a new instance equal to it is highlighted as well.
            bind.categoryName.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item == selected) R.color.button_violet else R.color.text_color
                )
            )
            bind.root.setOnClickListener {
                // Selection is stored before onClick runs, so the callback already sees the new
                // selection.
                selected = item
                onClick(item)
                // A full refresh is needed because the previously highlighted row must be rebound
                // to lose its colour.
                this@CategoryAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_item_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.setup(categoryList[position])
    }

    override fun getItemCount(): Int = categoryList.size

    fun setSelectedCategory(category: ProductCategoryUi) {
        selected = category
        notifyDataSetChanged()
    }

    fun setupItems(categories: ArrayList<ProductCategoryUi>, selected: ProductCategoryUi?) {
        // The given list itself is kept, not a copy.
        categoryList = categories
        this.selected = selected
        notifyDataSetChanged()
    }
}
