/*
 * Shows categories for a dialog as an image and the server-provided name, with no selection state.
 * A tap only forwards the item to onItemClick, which starts out as a no-op until the host assigns
 * it. The list is replaced as a whole through setup, which copies the given items into the
 * adapter's own list and redraws everything.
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
import com.bravenia.client.databinding.CategoryItemDialogLayoutBinding
import com.bravenia.client.product.common.models.ProductCategoryUi

class CategoryDialogAdapter : RecyclerView.Adapter<CategoryDialogAdapter.CategoryViewHolder>() {

    var onItemClick: (category: ProductCategoryUi) -> Unit = {}
    private var productCategoryList: ArrayList<ProductCategoryUi> = arrayListOf()

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = CategoryItemDialogLayoutBinding.bind(itemView)

        fun setup(item: ProductCategoryUi) {
            // With no image URL, the bundled drawable is set; when that is null too, the recycled
            // view keeps its previous image.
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
                // The white background is used both while loading and on failure, and only the
                // transformed result is cached on disk.
                Glide.with(itemView.context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.white_background)
                    .error(R.drawable.white_background)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bind.categoryImage)
            }
            bind.name.text = item.serverName
            bind.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_item_dialog_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.setup(productCategoryList[position])
    }

    override fun getItemCount(): Int {
        return productCategoryList.size
    }

    fun setup(productCategoryList: List<ProductCategoryUi>) {
        // Clearing first and then adding copies the items, so later changes to the caller's list
        // do not alter what the adapter shows until setup is called again.
        this.productCategoryList.clear()
        this.productCategoryList.addAll(productCategoryList)
        notifyDataSetChanged()
    }
}
