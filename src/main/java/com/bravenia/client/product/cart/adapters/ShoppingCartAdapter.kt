/*
 * Shows a cart order as one row per product followed by a single summary row. setItems replaces
 * the order and its product list and redraws every row; positions below the product count bind
 * products, and the position after the last product binds the summary. Quantity changes and
 * removals are only passed up through the two callbacks. The adapter never changes its own list on
 * these events, so a new order has to come through setItems for rows and prices to change. The
 * note typed into the summary row lives in the adapter and is read back with getCommentText.
 */
package com.bravenia.client.product.cart.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.OrderSummaryBottomLayoutBinding
import com.bravenia.client.databinding.ShoppingCartProductLayoutBinding
import com.bravenia.client.product.common.models.ProductOrderUi
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.core.ext.priceToFormattedPrice
import com.bumptech.glide.Glide

/**
 * The cart's products, each with a quantity stepper, followed by one summary row with the prices
 * and the note for the seller.
 */
class ShoppingCartAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source of the summary row's prices; while it is null the summary binds nothing.
     */
    private var order: ProductOrderUi? = null
    /**
     * A null product list in the order becomes empty, which also drops the summary row.
     */
    private var products: List<ProductUi> = emptyList()

    /**
     * Kept here rather than read from the view, because the summary row may be recycled.
     */
    private var comment: String? = null

    /**
     * Both callbacks do nothing by default, so the stepper has no effect until the host sets them.
     */
    private var onRemoveProduct: (ProductUi) -> Unit = {}
    private var onUpdateProduct: (ProductUi) -> Unit = {}

    fun setOnRemoveProduct(action: (ProductUi) -> Unit) {
        onRemoveProduct = action
    }

    fun setOnUpdateProduct(action: (ProductUi) -> Unit) {
        onUpdateProduct = action
    }

    /**
     * notifyDataSetChanged redraws all rows because no diff is computed between the old and new
     * order.
     */
    fun setItems(order: ProductOrderUi) {
        this.order = order
        products = order.products.orEmpty()
        notifyDataSetChanged()
    }

    /**
     * The note for the seller, or null when it is blank.
     */
    fun getCommentText(): String? = comment?.takeIf { it.isNotBlank() }

    /**
     * Example: with three products, positions 0 to 2 are products, and position 3, equal to the
     * list size, is the summary.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < products.size) TYPE_PRODUCT else TYPE_SUMMARY

    // The summary row is shown only while the cart holds products.
    override fun getItemCount(): Int = if (products.isEmpty()) 0 else products.size + 1

    /**
     * Products and the summary use different layouts, chosen by the view type from
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PRODUCT) {
            ProductViewHolder(ShoppingCartProductLayoutBinding.inflate(inflater, parent, false))
        } else {
            SummaryViewHolder(OrderSummaryBottomLayoutBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Only the product at lastIndex is told it is last, so it alone hides its separator.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> holder.setup(products[position], position == products.lastIndex)
            is SummaryViewHolder -> holder.setup()
        }
    }

    inner class ProductViewHolder(private val bind: ShoppingCartProductLayoutBinding) :
        RecyclerView.ViewHolder(bind.root) {

        fun setup(product: ProductUi, isLast: Boolean) = with(bind) {
            productName.text = product.name
            productPrice.text = product.totalPrice?.priceToFormattedPrice()

            // If the image fails to load, the empty food image is shown instead.
            Glide.with(itemView.context)
                .load(product.image)
                .error(R.drawable.ic_seller_empty_food_image)
                .centerCrop()
                .into(productImage)

            // One line per chosen option value.
            attributesContainer.removeAllViews()
            product.attributeValues?.forEach { attribute ->
                attribute.values?.forEach { value ->
                    attributesContainer.addView(
                        TextView(itemView.context).apply { text = value.getNameWithPrice() }
                    )
                }
            }
            // The container is hidden when no value lines were added, e.g. for a product with null
            // attributeValues or only empty value lists.
            attributesContainer.isVisible = attributesContainer.childCount > 0

            // A product without a count shows 1.
            productCount.setCount(product.count ?: 1)
            // The callback gets a copy of the product with the new count; the product held in the
            // list stays as it was.
            productCount.onCountChange = { count -> onUpdateProduct(product.copy(count = count)) }
            productCount.onRemoveItem = { onRemoveProduct(product) }

            separator.isVisible = !isLast
        }
    }

    inner class SummaryViewHolder(private val bind: OrderSummaryBottomLayoutBinding) :
        RecyclerView.ViewHolder(bind.root) {

        /**
         * Runs once per created holder, not per bind. The note is restored from comment so a new
         * summary row shows what was typed, and each edit writes back to comment.
         */
        init {
            bind.noteForSeller.setText(comment)
            bind.noteForSeller.doAfterTextChanged { comment = it?.toString() }
        }

        fun setup() = with(bind) {
            // Without an order, the row keeps whatever its views already show.
            val order = order ?: return@with
            val context = itemView.context

            // A missing subtotal is formatted as 0.0.
            subtotalValue.text = (order.price ?: 0.0).priceToFormattedPrice()
            // Anything below 0.01 counts as free delivery.
            deliveryFeeValue.text = if ((order.deliveryPrice ?: 0.0) < 0.01)
                context.getString(R.string.free_delivery)
            else order.deliveryPrice?.priceToFormattedPrice()

            // Both discount views show only above 0.01; a null discount or one of 0.005 hides
            // them, and their text is left as it was.
            val hasDiscount = (order.discount ?: 0.0) > 0.01
            discountLabel.isVisible = hasDiscount
            discountValue.isVisible = hasDiscount
            if (hasDiscount) discountValue.text = "- ${order.discount?.priceToFormattedPrice()}"

            totalValue.text = order.totalPrice?.priceToFormattedPrice()
        }
    }

    /**
     * Two distinct view types make RecyclerView keep product and summary holders apart when
     * recycling.
     */
    companion object {
        private const val TYPE_PRODUCT = 1
        private const val TYPE_SUMMARY = 2
    }
}
