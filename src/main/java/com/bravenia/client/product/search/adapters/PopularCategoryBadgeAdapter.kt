/*
 * Shows product categories as badges and narrows the list to a single badge once one is tapped.
 * setItems keeps the full list in cachedCategories and shows it, or shows only the selected badge
 * if one exists. Tapping a badge sets selected, fires onCategorySelected and leaves just that
 * badge visible. Its remove button fires onCategoryRemoved, clears selected and restores the
 * cached list. The selection is kept across later setItems calls.
 */
package com.bravenia.client.product.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.PopularCategoryBadgeItemBinding
import com.bravenia.client.product.common.models.ProductCategoryUi

class PopularCategoryBadgeAdapter : RecyclerView.Adapter<PopularCategoryBadgeAdapter.BadgeViewHolder>() {

    /**
     * Rows currently shown; an element can be null because a tapped row's item is added back
     * exactly as it was bound.
     */
    private val items = ArrayList<ProductCategoryUi?>()
    /**
     * Last full list from setItems, restored when the selection is removed.
     */
    private val cachedCategories = ArrayList<ProductCategoryUi>()


    var selected: ProductCategoryUi? = null
    var onCategorySelected: (ProductCategoryUi) -> Unit = {}
    var onCategoryRemoved: () -> Unit = {}

    inner class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = PopularCategoryBadgeItemBinding.bind(itemView)
        fun setup(item: ProductCategoryUi?) {
            // With no image URL the icon falls back to the imageDefault drawable; if that is null
            // too, the recycled view keeps whatever image it showed before.
            if (item?.imageUrl.isNullOrEmpty())
                item?.imageDefault?.let { bind.badgeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, it)) }
            else
                Glide.with(itemView.context)
                    .load(item?.imageUrl)
                    .placeholder(R.drawable.white_background)
                    .error(R.drawable.white_background)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.badgeIcon)

            // A displayName string resource wins; serverName is used only when displayName is
            // null.
            bind.categoryBadgeTitle.text = item?.displayName?.let {
                itemView.context.getText(
                    it
                )
            } ?: item?.serverName
            // The remove button is shown only on the currently selected badge
            bind.remove.visibility = if (selected != null && item == selected) View.VISIBLE else View.GONE

            // After this tap the list holds one row until remove is tapped or setItems is called.
            itemView.setOnClickListener {
                selected = item
                item?.let { onCategorySelected(it) }
                items.clear()
                items.add(item)
                notifyDataSetChanged()
            }
            bind.remove.setOnClickListener {
                onCategoryRemoved()
                selected = null
                items.clear()
                items.addAll(cachedCategories)
                notifyDataSetChanged()
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.popular_category_badge_item, parent, false)
        return BadgeViewHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(categories: ArrayList<ProductCategoryUi>) {
        cachedCategories.clear()
        cachedCategories.addAll(categories)
        items.clear()
        // For example, with 5 categories and one selected, 1 row is shown, but all 5 are cached so
        // remove can bring them back.
        if(selected == null) items.addAll(categories)
        else items.add(selected)
        notifyDataSetChanged()
    }


}
