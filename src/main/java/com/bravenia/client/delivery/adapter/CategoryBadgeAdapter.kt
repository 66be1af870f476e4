/*
 * Shows category badges and tracks one selected badge. A tap in a view holder assigns selected,
 * whose setter rebinds the old and new rows, and then calls onCategorySelected. Each bind reads
 * selected to choose the highlighted or plain background, and it shrinks the icon for the OTHER
 * category.
 */
package com.bravenia.client.delivery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bravenia.client.R
import com.bravenia.client.databinding.CategoryBadgeItemBinding
import com.bravenia.client.delivery.models.CategoryUi
import com.bravenia.core.data.model.Category
import com.bravenia.core.ext.dp

class CategoryBadgeAdapter : RecyclerView.Adapter<CategoryBadgeAdapter.BadgeViewHolder>() {

    private var items: List<CategoryUi> = emptyList()

    /**
     * The setter looks up both rows with indexOf, which uses CategoryUi equality, so only those
     * two rows rebind. Null, or a value missing from the list, gives -1 and is skipped. Picking
     * the already selected item refreshes the same row twice.
     */
    var selected: CategoryUi? = null
        set(value) {
            val oldPosition = items.indexOf(field)
            field = value
            val newPosition = items.indexOf(value)

            if (newPosition > -1) {
                notifyItemChanged(newPosition)
            }

            if (oldPosition > -1) {
                notifyItemChanged(oldPosition)
            }
        }

    var onCategorySelected: (CategoryUi) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.category_badge_item, parent, false)
            .run { BadgeViewHolder(this) }
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and rebinds every row; selected is kept, so a selected category that
     * is absent from the new list shows no highlight.
     */
    fun setItems(items: List<CategoryUi>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = CategoryBadgeItemBinding.bind(itemView)
        /**
         * The inflated layout size is captured once per holder, so a recycled holder can restore
         * it after it has shown the smaller OTHER icon.
         */
        private val defaultIconWidth = binding.badgeIcon.layoutParams.width
        private val defaultIconHeight = binding.badgeIcon.layoutParams.height

        fun setup(item: CategoryUi) {
            Glide.with(itemView.context)
                .load(item.icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.soft_very_light_blue)
                .error(R.color.soft_very_light_blue)
                .centerCrop()
                .into(binding.badgeIcon)

            // Both branches set the size because holders are reused: without the else branch, a
            // row bound after an OTHER row would keep the 18dp icon.
            if (item.code == Category.OTHER.code) {
                val params = binding.badgeIcon.layoutParams
                params.height = 18.dp
                params.width = 18.dp
                binding.badgeIcon.layoutParams = params
            } else {
                val params = binding.badgeIcon.layoutParams
                params.height = defaultIconHeight
                params.width = defaultIconWidth
                binding.badgeIcon.layoutParams = params
            }

            binding.categoryBadgeTitle.text = item.name
            // The highlight matches by name, while the setter matches by equality, so two
            // categories that share a name would both appear selected.
            binding.container.background = ContextCompat.getDrawable(
                itemView.context,
                if (selected?.name == item.name) R.drawable.category_badge_round_selected
                else R.drawable.category_badge_round
            )

            itemView.setOnClickListener {
                selected = item
                onCategorySelected(item)
            }
        }

    }
}
