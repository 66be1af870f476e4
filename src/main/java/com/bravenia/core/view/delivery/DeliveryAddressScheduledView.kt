/*
 * Shows one scheduled delivery stop: a pin with a symbol, the address, client and merchant,
 * payment, and pickup time. It also holds a swipe action button, call, PDF and external-navigation
 * buttons, and an info panel that can expand and collapse. Click and swipe events call public
 * lambda properties. On Android Q and later, every layout and draw pass recomputes whether a strip
 * along the left edge is excluded from system gestures. Exclusion applies only while
 * `deactivateGesture` and `isGestureActive` are both false, and expanding or collapsing the info
 * panel flips `isGestureActive`. The `expandHeightAnimation` extension animates the panel's height
 * and vertical margins.
 */
package com.bravenia.core.view.delivery

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.bravenia.core.R
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.toAcceptPaymentType
import com.bravenia.core.databinding.DeliveryAddressScheduledViewBinding
import com.bravenia.core.ext.animatedVisibility
import com.bravenia.core.ext.centsToFormattedPrice
import com.bravenia.core.ext.dp

/**
 * This is only the starting width of `leftEdgeRect`. `updateLeftEdgeRect` resets the rect to 100dp
 * wide and full height before it is ever used.
 */
private const val EXCLUDED_AREA = 50
private const val MARGIN_TOP = 10
private const val LETTER_A = "A"

class DeliveryAddressScheduledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * `setupListeners` calls these through wrapper lambdas, so reassigning them after init still
     * takes effect.
     */
    var onSwipe: () -> Unit = {}
    var onCall: () -> Unit = {}
    var onPdfClick: () -> Unit = {}
    /**
     * The value is read when navigation is clicked, so it can be null at that moment.
     */
    var location: LatLng? = null
    var onNavigationClickListener: (LatLng?) -> Unit = {}
    private var deactivateGesture: Boolean = false
    private val binding = DeliveryAddressScheduledViewBinding.inflate(LayoutInflater.from(context), this)
    private val leftEdgeRect = Rect(0, 0, EXCLUDED_AREA.dp, 0)
    /**
     * True means no edge exclusion. It starts true, so the edge is free until the panel is
     * expanded.
     */
    private var isGestureActive = true

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DeliveryAddressScheduledView,
            0,
            0,
        )
        try {
            val iconBackground = typedArray.getResourceId(
                R.styleable.DeliveryAddressScheduledView_iconBackground,
                R.drawable.ic_red_circle
            )
            val symbol = typedArray.getString(R.styleable.DeliveryAddressScheduledView_symbol)
            // A missing `symbol` attribute falls back to "A".
            setupViews(symbol ?: LETTER_A, iconBackground)
        } finally {
            typedArray.recycle()
        }

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = MARGIN_TOP.dp
        }

        gravity = Gravity.CENTER
        orientation = VERTICAL

        setupListeners()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The height may have changed here, so the exclusion rect is rebuilt to match it.
        updateLeftEdgeRect()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // This also runs after each draw, which keeps the rect in step while the expand animation
        // changes the height.
        updateLeftEdgeRect()
    }

    private fun setupViews(iconSymbol: CharSequence, startIconBackground: Int) {
        binding.pinBackground.setImageResource(startIconBackground)
        binding.icon.text = iconSymbol
    }

    private fun setupListeners() {
        binding.actionButton.onSwipe = { onSwipe() }
        binding.callButton.setOnClickListener { onCall() }
        binding.pdfButton.setOnClickListener { onPdfClick() }
        binding.externalNavigation.setOnClickListener {
            onNavigationClickListener(location)
        }
    }

    fun setIconBackground(@DrawableRes startIcon: Int) {
        binding.pinBackground.setImageResource(startIcon)
    }

    fun showCallButton(show: Boolean) {
        binding.callButton.isVisible = show
    }

    fun setIconSymbol(symbol: String) {
        binding.icon.text = symbol
    }

    fun setSubTitle(value: String?) {
        // Null or blank hides the subtitle, but its text is still assigned.
        binding.addressAdditional.isGone = value.isNullOrBlank()
        binding.addressAdditional.text = value
    }

    fun setupPickupTime(time: String) {
        binding.pickupTime.text = time
    }

    fun setupPickupTimeColor(@ColorRes color: Int) {
        binding.pickupTime.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setAddress(value: String?) {
        // Blank input clears the text instead of showing whitespace.
        binding.addressText.text = if (value.isNullOrBlank()) null else value
    }

    fun setClientName(text: String?) {
        binding.clientName.text = text
    }

    fun setMerchant(text: String?) {
        binding.merchant.isGone = text.isNullOrEmpty()
        binding.merchant.text = text
    }

    fun setNameLabel(text: String) {
        binding.clientNameLabel.text = text
    }

    fun setupButtonText(text: String) {
        // The button is reset first, so the new label appears on a fresh button.
        binding.actionButton.resetButton()
        binding.actionButton.setText(text)
    }

    fun toggleButtonsVisibility() {
        // The panel's current visibility decides the direction. Collapsing an expanded panel sets
        // `isGestureActive` true, which removes the exclusion. Expanding sets it false, which
        // enables the exclusion.
        val isExpanded = binding.expandedInfoContainer.isVisible
        binding.expandedInfoContainer.expandHeightAnimation(!isExpanded)
        isGestureActive = isExpanded
    }

    fun showExpandedInfo(show: Boolean) {
        binding.expandedInfoContainer.expandHeightAnimation(show)
        // Showing the panel enables the left-edge exclusion, unless `removeGesture(true)` is in
        // effect.
        isGestureActive = !show
    }

    fun setFinished() {
        binding.addressText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.ic_success_small),
            null,
            null,
            null,
        )
        binding.actionButton.isVisible = false
    }

    fun setInProgress() {
        binding.addressText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.ic_light_green_circle),
            null,
            null,
            null,
        )
    }

    fun setButtonVisibility(visible: Boolean) {
        binding.actionButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setupPayment(destination: Destination) {
        // Without a payment type, nothing changes and earlier payment views keep their state.
        destination.acceptPaymentType?.let {
            val paymentType = it.toAcceptPaymentType()
            val paymentAmount = destination.paymentAmount
            // A null amount counts as 0.0 and hides the icon and amount. For example, 0.0005 is
            // hidden and 1.0 is shown.
            val hasPayment = (paymentAmount ?: .0) > 0.001
            binding.paymentAmount.text = destination.paymentAmount?.centsToFormattedPrice()
            binding.paymentIcon.setImageResource(paymentType.smallIcon)
            binding.paymentAmount.isVisible = hasPayment
            binding.paymentIcon.isVisible = hasPayment
        }
    }

    fun resetButton() {
        binding.actionButton.resetButton()
    }

    fun setNavigationAppIcon(@DrawableRes image: Int) {
        binding.externalNavigation.setImageResource(image)
    }

    fun showPdf(show: Boolean) {
        binding.pdfButton.isVisible = show
        // The PDF and call buttons are mutually exclusive here.
        binding.callButton.isVisible = !show
    }

    fun removeGesture(turnOff: Boolean) {
        deactivateGesture = turnOff
    }

    fun removeDisabledGestureArea() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This only clears the current exclusion. The next layout or draw runs
            // `updateLeftEdgeRect` again and may restore it.
            systemGestureExclusionRects = emptyList()
        }
    }

    private fun updateLeftEdgeRect() {
        leftEdgeRect.set(0, 0, 100.dp, height)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For example, with the panel expanded (`isGestureActive` false) and
            // `deactivateGesture` false, the left 100dp over the full height is excluded.
            // Otherwise the list is empty.
            systemGestureExclusionRects = if (deactivateGesture || isGestureActive) {
                emptyList()
            } else {
                listOf(leftEdgeRect)
            }
        }
    }
}

/**
 * Animates a view's height and its top and bottom margins over 400ms, together with its
 * visibility. The cast in the margin listener requires the view's `layoutParams` to be
 * `LinearLayout.LayoutParams`.
 */
fun View?.expandHeightAnimation(show: Boolean) {
    var startValue = 0
    var endValue = 0
    var marginStart: Int
    var marginEnd: Int

    if (show) {
        this?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural height, which becomes
        // the expand target.
        this?.measure(0, 0)
        endValue = this?.measuredHeight ?: 0

        startValue = 0

        marginStart = 0
        marginEnd = 8.dp
    } else {
        // Collapsing starts from the last measured height and shrinks to 0.
        startValue = this?.measuredHeight ?: 0
        endValue = 0

        marginStart = 8.dp
        marginEnd = 0
    }
    val slideAnimator = ValueAnimator.ofInt(startValue, endValue)

    val marginAnimator = ValueAnimator.ofInt(marginStart, marginEnd)
    marginAnimator.addUpdateListener {
        // The top and bottom margins move together: 0 to 8dp when showing, 8dp to 0 when hiding.
        val params = this?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(
            params.marginStart,
            it.animatedValue as Int,
            params.marginEnd,
            it.animatedValue as Int
        )
        this.layoutParams = params
    }
    slideAnimator.addUpdateListener {
        this?.layoutParams?.height = it.animatedValue as Int
        // Reassigning `layoutParams` makes the view request a new layout with the updated height.
        this?.layoutParams = this?.layoutParams
        // Once fully expanded, let the view size itself again
        if (it.animatedValue == endValue && endValue != 0) {
            this?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
    // Visibility is animated with the same 400ms duration as the height and margins.
    this?.animatedVisibility(show, 400)
    slideAnimator.duration = 400
    slideAnimator.start()
    marginAnimator.duration = 400
    marginAnimator.start()
}
