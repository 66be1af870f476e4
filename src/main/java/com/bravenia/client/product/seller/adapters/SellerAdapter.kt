/*
 * Shows a seller's product page in a RecyclerView: adapter position 0 is always a header
 * describing the seller, and the rows after it come from a flat list in which each product type is
 * followed by its products. setProducts copies the two input lists and rebuilds that flat list
 * through sort. setShoppingCart and setSeller only store their value. All three then call
 * notifyDataSetChanged, so every visible row reads the shared cart and seller state again when it
 * is rebound. Adapter positions are one higher than list indices, and getItem and position convert
 * between the two.
 */
package com.bravenia.client.product.seller.adapters

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.imageview.ShapeableImageView
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutProductHeaderBinding
import com.bravenia.client.databinding.LayoutProductItemBinding
import com.bravenia.client.databinding.LayoutProductTitleRowBinding
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.client.product.seller.models.ProductTypeUi
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.ext.dp
import com.bravenia.core.ext.getShimmerDrawable
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.bravenia.partner.delivery.utils.common.colorize
import com.bravenia.partner.delivery.utils.common.strikethrough

class SellerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each item row's click listener reads this property at click time, so assigning a new lambda
     * after binding still takes effect.
     */
    var onClick: (ProductUi) -> Unit = {}

    var onBackPressed: () -> Unit = {}

    var onShoppingCartPressed: () -> Unit = {}

    /**
     * Private copies filled only by setProducts, so later changes to the caller's lists are not
     * seen until it is called again.
     */
    private val products = ArrayList<ProductUi>()
    private val productTypes = ArrayList<ProductTypeUi>()
    /**
     * Holds ProductTypeUi and ProductUi objects mixed together, and getItemViewType tells them
     * apart by runtime type; index i is shown at adapter position i + 1.
     */
    private val allItems = mutableListOf<Any>()

    /**
     * While this is null, every product count is 0 and the header badge stays hidden.
     */
    private var shoppingCart: ShoppingCartResponse? = null

    private var seller: SellerUi? = null

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_TITLE = 2
        const val TYPE_ITEM = 3
        /**
         * Top margins in dp for title rows, converted to pixels with .dp when bound.
         */
        private const val DEFAULT_TITLE_MARGIN = 16
        private const val DEFAULT_LARGE_TITLE_MARGIN = 35
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bind = LayoutProductItemBinding.bind(itemView)

        fun setup(product: ProductUi) {
            // Adds up the quantities of every cart entry whose id matches this product, so
            // duplicate entries accumulate: entries with quantities 2 and 1 give 3. A null
            // quantity adds 0, and a null cart or product list gives 0.
            val count = shoppingCart?.products?.sumOf {
                if (it.productIdShoppingCart == product.id){
                    it.quantity ?: 0
                }else{
                    0
                }
            } ?: 0
            // Writes the computed count back into the ProductUi passed in.
            product.count = count
            bind.productName.text = product.name
            bind.productDescription.text = product.description
            bind.productDescription.isVisible = !TextUtils.isEmpty(product.description)
            val defPrice = product.price?.priceToFormattedPrice() ?: ""
            // Picks one discount by precedence: a seller percent above 1.0 beats the product's own
            // discountPrice, which beats the product's percent. For example, seller 10.0 with
            // product discountPrice 5.0 uses the seller percent. A seller percent of 1.0 or less
            // is ignored.
            val discountPrice = when {
                (seller?.discountPercent ?: 0.0) > 1.0 -> product.priceWithDiscount(seller?.discountPercent ?: 0.0).toDouble()
                (product.discountPrice ?: 0.0) > 0.0 -> product.discountPrice
                (product.discountPercent ?: 0.0) > 0.0 -> product.priceWithDiscount(product.discountPercent ?: 0.0).toDouble()
                else -> 0.0
            }

            // The chosen discount can be null when it comes from product.discountPrice. Values of
            // 0.01 or less count as no discount and show only the regular price.
            if (discountPrice!=null&&discountPrice > 0.01) {
                val price = discountPrice.priceToFormattedPrice()
                // The discounted price comes first in red, followed by the regular price in gray
                // with a strikethrough.
                val spannable = SpannableString("$price $defPrice").apply {
                    colorize(
                        price,
                        ContextCompat.getColor(itemView.context, R.color.text_red)
                    )
                    strikethrough(defPrice)
                    colorize(
                        defPrice,
                        ContextCompat.getColor(itemView.context, R.color.home_gray)
                    )
                }
                bind.productPrice.text = spannable
            } else {
                bind.productPrice.text = defPrice
            }

            // Shows a shimmer while the image loads and the empty-food drawable if loading fails;
            // the listener then sets the scale type for whichever result appears.
            Glide.with(itemView.context)
                .load(product.image)
                .error(R.drawable.ic_seller_empty_food_image)
                .placeholder(ShimmerDrawable().getShimmerDrawable(itemView.context))
                .fitCenter()
                .centerCrop()
                .listener(getGlideActionListener(bind.productImage))
                .into(bind.productImage)

            // The quantity badge and its spacer appear only when the cart holds at least one of
            // this product.
            bind.addProductCount.isVisible = count > 0
            bind.productNameSpace.isVisible = count > 0
            bind.addProductCount.text = count.toString()
            // Set again on every bind, which replaces the listener left by the row's previous
            // product when the view is recycled.
            itemView.setOnClickListener { onClick.invoke(product) }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bind = LayoutProductHeaderBinding.bind(itemView)

        fun setup() = with(bind) {
            // The cart badge needs at least one product entry; a null cart or a null product list
            // hides it.
            toolbarBadge.isVisible = shoppingCart?.products?.isNotEmpty() == true
            backButtonCircle.setOnClickListener { onBackPressed() }
            shoppingCartCircle.setOnClickListener { onShoppingCartPressed() }
            Glide.with(itemView.context)
                .load(seller?.logoImage)
                .fitCenter()
                .centerCrop()
                .into(banner)
            val minOrderPrice = seller?.minOrderAmount?.priceToFormattedPrice()
            // A missing delivery price or one below 0.01 is shown as free delivery.
            val delivery = if ((seller?.deliveryPrice ?: 0.0) < 0.01)
                 itemView.context.getString(R.string.free_delivery)
            else
                seller?.deliveryPrice?.priceToFormattedPrice()?:""

            // Stays empty when the seller has no discounted delivery price, becomes free delivery
            // below 0.01, and otherwise is the formatted price.
            val deliveryDiscount = if(seller?.deliveryDiscountPrice != null && (seller?.deliveryDiscountPrice ?: 0.0) < 0.01)
                itemView.context.getString(R.string.free_delivery)
            else
                seller?.deliveryDiscountPrice?.priceToFormattedPrice() ?:""

            minOrderText.isVisible = seller?.minOrderAmount != null
            minOrderText.text = itemView.context.getString(R.string.min_order_, minOrderPrice)
            sellerTitle.text = seller?.name
            // The regular delivery price is struck through only when a discount exists and its
            // text differs. A price of 5 with a discount of 0 shows the struck 5 beside free
            // delivery, but if both texts say free delivery, only the plain line is shown.
            if (deliveryDiscount.isNotEmpty() && delivery != deliveryDiscount){
                val spannable = SpannableString(delivery)
                spannable.strikethrough(delivery)
                deliveryPriceDefault.text = spannable
                deliveryPriceDiscount.text = deliveryDiscount
                deliveryPriceDiscount.isVisible = true
            } else {
                deliveryPriceDefault.text = delivery
                deliveryPriceDiscount.isVisible = false
            }
            // The time range appears only when the start is above zero; otherwise the view is
            // hidden.
            if ((seller?.deliveryEtaFrom ?: 0L) > 0) {
                val etaFrom = seller?.deliveryEtaFrom
                val etaTo = seller?.deliveryEtaTo
                deliveryTime.text = "$etaFrom-$etaTo ${itemView.context.getString(R.string.min)}"
                deliveryTime.isVisible = true
            } else{
                deliveryTime.isVisible = false
            }

            // A null isWorkingNow is treated like a closed seller for both the color and the
            // label.
            openClosed.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (seller?.isWorkingNow == true) R.color.button_violet else R.color.thm_accent
                )
            )
            openClosed.text =
                itemView.context.getString(if (seller?.isWorkingNow == true) R.string.open_now else R.string.closed)
            // Open sellers show their closing time, closed ones the next opening time
            val text =
                if (seller?.isWorkingNow == true) {
                    seller?.closeTime?.let { time ->
                        itemView.context.getString(R.string.closes_at,
                            DateUtil.getLocalStringTimeFromStringUtc(time))
                    }
                } else {
                    // For a closed seller, showOpenTimeMessage decides between the opening time
                    // and the next day's opening time.
                    val openTime = if (seller?.showOpenTimeMessage() == true){
                        seller?.openTime
                    }else{
                        seller?.nextDayOpenTime
                    }
                    openTime?.let { time ->
                        itemView.context.getString(R.string.opens_at,
                            DateUtil.getLocalHoursFromUtc(time))
                    }
                }
            // With no applicable time, the time text and the separating dot are both hidden.
            val showClosedAt = text != null

            closedAt.text = text
            closedAt.isVisible = showClosedAt
            dot.isVisible = showClosedAt
        }
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bind = LayoutProductTitleRowBinding.bind(itemView)

        fun setup(type: ProductTypeUi, position: Int) = with(bind) {
            productTitle.text = type.name
            // Position 1 is the first row after the header, and sort always places a type there
            // when any types exist. That first title gets the 16 dp top margin, and every later
            // title gets 35.
            val isFirst = position == 1

            // The top margin is set on every bind, because a recycled view would otherwise keep
            // the margin from its earlier position.
            val params = root.layoutParams as RecyclerView.LayoutParams
            params.setMargins(
                params.leftMargin,
                (if (isFirst) DEFAULT_TITLE_MARGIN else DEFAULT_LARGE_TITLE_MARGIN).dp,
                params.rightMargin,
                params.bottomMargin
            )
            root.layoutParams = params
        }
    }


    /**
     * Position 0 is the header even when allItems is empty; any other element that is not a
     * ProductUi is drawn as a title.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            getItem(position) is ProductUi -> TYPE_ITEM
            else -> TYPE_TITLE
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_product_header,
                    parent,
                    false
                )
            )
            TYPE_TITLE -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_product_title_row,
                    parent,
                    false
                )
            )
            TYPE_ITEM -> ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_product_item,
                    parent,
                    false
                )
            )
            else -> throw UnsupportedOperationException("Unsupported type for ProductsAdapter")
        }
    }

    /**
     * The casts match because getItemViewType chose each holder from the same element's runtime
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.setup()
            is TitleViewHolder -> holder.setup(getItem(position) as ProductTypeUi, position)
            is ItemViewHolder -> holder.setup(getItem(position) as ProductUi)
        }
    }

    /**
     * The extra 1 is the header row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int {
        return 1 + allItems.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: ArrayList<ProductUi>, productTypes: ArrayList<ProductTypeUi>) {
        this.products.clear()
        this.products.addAll(products)
        this.productTypes.clear()
        this.productTypes.addAll(productTypes)
        sort()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShoppingCart(shoppingCart: ShoppingCartResponse) {
        this.shoppingCart = shoppingCart
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSeller(seller: SellerUi?) {
        this.seller = seller
        notifyDataSetChanged()
    }

    // Each product type is followed by its products
    private fun sort() {
        // Products whose typeId matches no type are left out, and a product matching two types
        // with the same id appears under each. Order follows the input lists.
        allItems.clear()
        for (type in productTypes) {
            allItems.add(type)
            for (product in products) {
                if (product.typeId == type.id) allItems.add(product)
            }
        }
    }

    /**
     * Valid only for positions 1 and up; position 0 would give index -1 and throw.
     */
    fun getItem(position: Int) = allItems[position - 1]
    /**
     * Finds the type by equality; a missing type gives indexOf -1, which returns 0, the header's
     * position.
     */
    fun position(it: ProductTypeUi) = allItems.indexOf(it) + 1
    /**
     * Both callbacks return false so Glide still sets the result on the view; a failed load uses
     * CENTER_INSIDE so the error drawable is not cropped.
     */
    private fun getGlideActionListener(productImage: ShapeableImageView) =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                productImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                productImage.scaleType = ImageView.ScaleType.CENTER_CROP
                return false
            }
        }
}
