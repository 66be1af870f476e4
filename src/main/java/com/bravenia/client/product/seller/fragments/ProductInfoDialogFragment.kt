/*
 * Shows one product in a fully expanded bottom sheet, where the user picks a quantity, attribute
 * options and a kitchen note, then adds the product to the seller's cart or removes it. setupViews
 * works out the unit price once and stores it in price. updatePriceOnButton multiplies that price
 * by the count, adds the checked attributes' prices and shows the total on the button; it runs
 * again whenever the count or a checked attribute changes. addToCart builds the request for the
 * view model. Collectors on the view model's flows then post a result and dismiss the sheet, open
 * a seller-conflict dialog or show a Snackbar.
 */
package com.bravenia.client.product.seller.fragments

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentProductInfoBinding
import com.bravenia.client.product.common.mappers.toOption
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.client.product.seller.models.ProductAttributeUi
import com.bravenia.client.product.seller.viewmodel.SellerViewModel
import com.bravenia.core.data.model.product.AddProductRequest
import com.bravenia.core.data.model.product.ShoppingCartProduct
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.bravenia.partner.delivery.utils.common.colorize
import com.bravenia.partner.delivery.utils.common.strikethrough
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductInfoDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ProductInfoDialogFragment"
        /**
         * Each result key is posted with true, just before the sheet is dismissed, once the view
         * model's matching flow emits.
         */
        const val RESULT_PRODUCT_ADDED = "PRODUCT_ADDED"
        const val RESULT_PRODUCT_REMOVED = "PRODUCT_REMOVED"
        const val EXTRA_PRODUCT = "PRODUCT"
        const val EXTRA_SELLER = "SELLER"
    }

    private val viewModel by viewModel<SellerViewModel>()
    /**
     * A missing key or a value of another type gives null, so setupViews fills no views and
     * addToCart does nothing.
     */
    private val seller by lazy { arguments?.get(EXTRA_SELLER) as? SellerUi }
    private val product by lazy { arguments?.get(EXTRA_PRODUCT) as? ProductUi }

    /**
     * Unit price after any discount, set once in setupViews; it stays 0.0 when product or seller
     * is null.
     */
    private var price: Double = 0.0
    private var priceWithAttributes: Double = 0.0
    private val bind by viewBinding(FragmentProductInfoBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentProductInfoBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view is looked up once the dialog is shown. Its background is made
        // transparent, and it is expanded with skipCollapsed, so it opens at full height and
        // closes without stopping at the peek height.
        bottomSheetDialog.setOnShowListener {
            val dialog = it as BottomSheetDialog?
            val bottomSheet =
                dialog!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before setupListeners, so the first button text comes from
        // updatePriceOnButton rather than from onCountChange. The view model collectors are
        // attached last, after the views are filled.
        setupResultListeners()
        setupViews()
        setupListeners()
        setupViewModel()
    }

    private fun setupResultListeners() {
        // When the "EMPTY_BASKET" result is true, every product id in the current cart is passed
        // to removeProduct with the flag true. A null cart skips the call.
        onResult("EMPTY_BASKET") { success: Boolean ->
            if (success) {
                viewModel.customerShoppingCart.value?.getAllProductIds()?.let { productIds ->
                    viewModel.removeProduct(productIds, true)
                }
            }
        }
    }

    private fun setupViews() = with(bind) {
        if (product == null || seller == null) return@with

        // Discount precedence: a seller discount above 1 wins; otherwise the product's
        // discountPrice if positive; otherwise its discountPercent; otherwise 0.0. A seller
        // discount of exactly 1 is ignored.
        val sellerDiscount = seller?.discountPercent ?: 0.0
        val discountPrice = if (sellerDiscount > 1) {
            product?.priceWithDiscount(sellerDiscount)?.toDouble()
        } else {
            val productDiscount = product?.discountPrice ?: 0.0
            if (productDiscount > 0) {
                product?.discountPrice
            } else {
                val discount = product?.discountPercent ?: 0.0
                if (discount > 0) {
                    product?.priceWithDiscount(product?.discountPercent ?: 0.0)?.toDouble()
                } else 0.0
            }
        }
        // Values of 0.01 or less, and null, fall back to the list price. For example, a
        // discountPrice of 0.0 gives price = product.price.
        price = if ((discountPrice ?: 0.0) > 0.01) discountPrice ?: 0.0 else product?.price ?: 0.0

        product?.let { setupBanner(it) }
        productTitle.text = product?.name

        productDescription.text = product?.description
        productDescription.isVisible = !product?.description.isNullOrEmpty()

        val priceText = product?.price?.priceToFormattedPrice() ?: ""

        // With a discount the label holds both prices. The discounted price gets the red colour,
        // and the list price gets strikethrough plus the grey colour. Without a discount, only the
        // list price is shown.
        if (discountPrice != null && discountPrice > 0.01) {
            val newPrice = discountPrice.priceToFormattedPrice()
            val fullText = "$newPrice $priceText"
            val text = SpannableString(fullText)
            text.colorize(newPrice, ContextCompat.getColor(requireContext(), R.color.text_red))
            text.strikethrough(priceText)
            text.colorize(priceText, ContextCompat.getColor(requireContext(), R.color.home_gray))
            productPrice.text = text
        } else {
            productPrice.text = priceText
        }

        productCount.countCanBeZero = false
        product?.attributeValues?.let { createViews(it) }
        // Sets the initial button total for the starting count and the pre-checked attributes.
        updatePriceOnButton()
    }

    private fun setupBanner(product: ProductUi) = with(bind) {
        image.isVisible = !product.image.isNullOrBlank()
        if (!product.image.isNullOrBlank()) {
            Glide.with(requireContext())
                .load(product.image)
                .placeholder(R.color.white)
                .fitCenter()
                .centerCrop()
                .into(image)
        }
    }

    private fun setupViewModel() {
        collect(viewModel.onProductAdded) {
            postResult(RESULT_PRODUCT_ADDED, true)
            dismiss()
        }

        collect(viewModel.onProductRemoved) {
            postResult(RESULT_PRODUCT_REMOVED, true)
            dismiss()
        }

        collect(viewModel.onConflictSeller) {
            ConflictSellerDialogFragment().show(
                parentFragmentManager,
                "ConflictSellerDialogFragment"
            )
        }

        collect(viewModel.error) {
            showMessage(it.message ?: "Error")
        }

        collect(viewModel.customerShoppingCart) { customerShoppingCart: ShoppingCartResponse? ->
            customerShoppingCart?.products.let {product: List<ShoppingCartProduct>? ->
                product?.let { list: List<ShoppingCartProduct> ->
                    list.firstOrNull { it.productIdShoppingCart == this.product?.id }
                }
            }
        }

        collect(viewModel.loading) { isLoading: Boolean ->
            bind.addButton.showLoading(isLoading)
        }

        collect(viewModel.onWholeOrderRemoved) {
            // Calls addToCart again once the view model reports the whole order removed, using the
            // current count, options and note.
            addToCart()
        }
    }

    private fun setupListeners() {
        bind.addButton.setOnClickListener { addToCart() }
        bind.closeButton.setOnClickListener { dismiss() }

        bind.productCount.onCountChange = { count ->
            val isCountZero = count == 0
            bind.addButton.setColor(if (isCountZero) 0 else 4)
            if (isCountZero) {
                val spannable = SpannableString(getString(R.string.remove)).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, getString(R.string.remove).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                bind.addButton.setText(spannable)
            } else {
                updatePriceOnButton()
            }
        }
    }

    private fun addToCart() {
        seller?.let { sellerUi ->
            if (bind.productCount.getCount() == 0) {
                product?.id?.let { viewModel.removeProduct(listOf(it)) }
            }
            when {
                // A request is built only while the seller is working, and only after
                // validateRadioButtons passes on the attributes container.
                sellerUi.isWorkingNow -> {
                    product?.let {
                        if (bind.attributesContainer.validateRadioButtons()) {
                            AddProductRequest().apply {
                                productId = product?.id?.toString()
                                quantity = bind.productCount.getCount().toString()
                                // Each checked attribute is mapped with toOption; null gives an
                                // empty list.
                                options = bind.attributesContainer.getAllCheckedAttributes()?.map { it.toOption() }.orEmpty()
                                // The note is set only when it is not blank; otherwise the
                                // request's comment keeps its default.
                                bind.noteForKitchen.getText().let { comment ->
                                    if (comment.isNotBlank()) this.comment = comment
                                }
                            }.let(viewModel::addProductToCart)
                        } else {
                            showMessage(getString(R.string.fill_all_required_fields))
                        }
                    }
                }
                else -> {
                    // For a seller who is not working, the message is chosen in this order:
                    // opening time, then closing time, then a general unavailable text. Times are
                    // converted from UTC to local hours.
                    val errText = if (sellerUi.showOpenTimeMessage()) getString(R.string.delivery_available_from_n, DateUtil.getLocalHoursFromUtc(sellerUi.openTime))
                    else if (sellerUi.showCloseTimeMessage()) getString(R.string.temporarily_not_accepting_orders_after_n, DateUtil.getLocalHoursFromUtc(sellerUi.closeTime))
                    else getString(R.string.currently_not_available)
                    showMessage(errText)
                }
            }
        }
    }

    private fun createViews(allAttrs: List<ProductAttributeUi>) {
        // After the attribute views are built, each attribute click recomputes the button total.
        bind.attributesContainer.setupView(allAttrs)

        bind.attributesContainer.onAttributeClick = {
            updatePriceOnButton()
        }

        // Scrolls the container to the y position of the unchecked required view's bottom edge.
        bind.attributesContainer.onUncheckedRequiredField = { view ->
            bind.scrollContainer.smoothScrollTo(0, view.bottom)
        }
    }

    private fun updatePriceOnButton() {
        val allCheckedAttributes: List<ProductAttributeUi>? = bind.attributesContainer.getAllCheckedAttributes()
        // A count of zero or below is priced as 1. Example: price 5.0, count 2, and one checked
        // attribute with values priced 1.0 and null give 5.0×2 + 1.0×2 + 0 = 12.0.
        val quantity = bind.productCount.getCount().let { if (it <= 0) 1 else it }

        // The total is rebuilt from scratch on each call, so earlier additions never pile up.
        priceWithAttributes = price * quantity
        allCheckedAttributes?.forEach {
            it.values?.forEach { attr ->
                priceWithAttributes += (attr.price ?: 0.0) * quantity
            }
        }

        // The label is a bold add line, then a line break, then the formatted total, parsed as
        // legacy HTML.
        val fullText = "<b>" + getString(R.string.add) + "</b><br/>" + priceWithAttributes.priceToFormattedPrice()
        bind.addButton.setText(Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY))
    }

    private fun showMessage(message: String) {
        // The Snackbar is shown only while the dialog's window has a decor view, and it is
        // anchored to the binding root.
        dialog?.window?.decorView?.let {
            Snackbar.make(bind.root, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * onCreateDialog passes this style to BottomSheetDialog through theme.
     */
    override fun getTheme() = R.style.BottomSheetDialogTheme
}
