/*
 * Adapts a fixed delivery row and a server-supplied list of home items into one RecyclerView list.
 * The row at adapter position 0 comes from the HomePageItem enum, and every later position maps
 * into the dynamic list after subtracting the enum's size. getItemViewType picks a layout key,
 * onCreateViewHolder turns it into a layout and holder class, and onBindViewHolder fills that
 * holder. Clicks are passed to the two callback properties, which the owner assigns before rows
 * are tapped.
 */
package com.bravenia.client.home

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.core.data.model.CellSize
import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.ext.scaleClickAnimation

class HomePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a no-op, so taps do nothing until the owner assigns a handler.
     */
    var onClickDefault: (HomePageItem) -> Unit = {}
    var onClickDynamic: (HomePageItemDomain) -> Unit = {}

    /**
     * The enum shown has one constant, so this array holds one entry and shifts every dynamic
     * position by one.
     */
    private val staticItems: Array<HomePageItem> = HomePageItem.values()
    private var items: List<HomePageItemDomain> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> DELIVERY_TYPE
            else -> {
                // With one static row, adapter position 1 reads items[0] and position 3 reads
                // items[2].
                val item = items[position - staticItems.size]
                // Only size S gets the small layout. Every other cell size, including any added
                // later, falls through to the large layout.
                when (item.cellSize) {
                    CellSize.S -> SMALL_ITEM_TYPE
                    else -> LARGE_ITEM_TYPE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Small items have no case of their own and use the else layout.
        return (when (viewType) {
            LARGE_ITEM_TYPE -> R.layout.main_page_large_row
            DELIVERY_TYPE -> R.layout.main_page_delivery_row
            else -> R.layout.main_page_item_row
        }).let {
            LayoutInflater.from(parent.context).inflate(it, parent, false)
        }.let {
            if (viewType == DELIVERY_TYPE) {
                MainPageStaticItemViewHolder(it)
            } else {
                MainPageDynamicItemViewHolder(it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Static rows index the enum by raw position, while dynamic rows subtract the static
        // count, matching getItemViewType.
        when (holder) {
            is MainPageStaticItemViewHolder -> holder.setup(staticItems[position])
            is MainPageDynamicItemViewHolder -> holder.setup(items[position - staticItems.size])
        }
    }

    override fun getItemCount() = items.size + staticItems.size

    fun setItems(items: List<HomePageItemDomain>) {
        // The list reference is kept as given and not copied. Changing the caller's list later
        // without calling this again leaves the adapter's count and rows out of step.
        this.items = items
        // Signals a full rebind because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    /**
     * Takes an index into the dynamic list, not an adapter position, because no static offset is
     * subtracted.
     */
    fun item(position: Int) = items[position]

    inner class MainPageStaticItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemName = itemView.findViewById<TextView>(R.id.itemName)
        private val itemDescription: TextView? = itemView.findViewById(R.id.itemDescription)
        private val itemImage = itemView.findViewById<ImageView>(R.id.itemImage)

        fun setup(item: HomePageItem) {
            itemName?.setText(item.title)
            itemImage?.setImageResource(item.image)

            // Sets the description only when one exists and leaves the text view untouched
            // otherwise.
            item.description?.let { res ->
                itemDescription?.setText(res)
            }

            when (item) {
                HomePageItem.DELIVERY -> {
                    // Holders are recycled, so each branch sets both tint and text colour to avoid
                    // keeping the other branch's styling.
                    itemImage.colorFilter = null
                    itemName.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                    itemView.setOnClickListener {
                        onClickDefault(item)
                        this.itemView.scaleClickAnimation()
                    }
                }
                else -> {
                    // SRC_IN repaints the icon's opaque pixels in the grey colour, so non-delivery
                    // rows look disabled.
                    itemImage.setColorFilter(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gray_bg_trasparent,
                        ), PorterDuff.Mode.SRC_IN
                    )
                    itemName.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_text))
                    itemView.setOnClickListener {
                        this.itemView.scaleClickAnimation()
                        Snackbar.make(
                            this.itemView,
                            R.string.service_currency_unavailable,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }


        }

        private fun setupBalance(itemView: View) {
        }
    }

    inner class MainPageDynamicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemName = itemView.findViewById<TextView>(R.id.itemName)
        private val itemDescription: TextView? = itemView.findViewById(R.id.itemDescription)
        private val itemImage = itemView.findViewById<ImageView>(R.id.itemImage)

        fun setup(item: HomePageItemDomain) {
            itemName?.text = item.name
            // If extraText is null the description is cleared.
            itemDescription?.text = item.extraText

            // Clears the tint and colour that a recycled holder might carry over.
            itemImage.colorFilter = null
            itemName.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            itemView.setOnClickListener {
                onClickDynamic(item)
                this.itemView.scaleClickAnimation()
            }

            // RESOURCE caches the decoded and cropped image on disk, so re-binding a row skips the
            // crop.
            Glide.with(itemView.context)
                .load(item.logo)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(itemImage)
        }
    }

    companion object {

        /**
         * These values must stay distinct because onCreateViewHolder branches on them.
         */
        const val SMALL_ITEM_TYPE = 1
        const val LARGE_ITEM_TYPE = 2
        const val DELIVERY_TYPE = 3
    }
}
