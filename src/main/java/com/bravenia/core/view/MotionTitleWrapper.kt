/*
 * A MotionLayout header that inflates its own bar (back button, title, separator, end action
 * button, pdf button, end image) into itself, configures it from styled attributes in init and
 * moves every other child into an inner content container. The motion scene and its start-to-end
 * transition are loaded in a posted callback. setEmpty and state restore also post their work, so
 * they run after that load, in the order posted. Collapse progress survives recreation through
 * SavedState. Clicks call the three replaceable lambda properties.
 */
package com.bravenia.core.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.databinding.MotionTitleWrapperLayoutBinding

class MotionTitleWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.motion.widget.MotionLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent adds the bar's views through addView while container is still
     * null, so all of them become direct children.
     */
    private val bind: MotionTitleWrapperLayoutBinding =
        MotionTitleWrapperLayoutBinding.inflate(LayoutInflater.from(context), this)

    companion object {
        // Values of backButtonType; any value other than 1 gives the default arrow.
        private const val DEFAULT_BACK_BUTTON = 0
        private const val CROSS_BUTTON_BUTTON = 1
    }

    /**
     * The click listeners read these properties at click time, so assigning a new lambda after
     * init takes effect.
     */
    var onBackPressed: () -> Unit = {}
    var onEndActionButtonPressed: () -> Unit = {}
    var onEndIconPressed: () -> Unit = {}

    // контейнер для дочерних view, добавленных извне
    private var container: ConstraintLayout? = null

    init {
        // после успешной инфляции разметки анимации - подключаем их
        post {
            loadLayoutDescription(R.xml.motion_title_scene)

            // Begin state
            setTransition(R.id.start, R.id.end)
        }

        // параметры аттрибутов
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MotionTitleWrapper, 0, 0)
        // A missing attribute gives an empty title rather than null.
        val title = attributes.getText(R.styleable.MotionTitleWrapper_layoutTitle) ?: ""

        val endActionButtonVisibility =
            attributes.getBoolean(R.styleable.MotionTitleWrapper_endActionButtonShow, false)

        val endPdfButtonVisibility =
            attributes.getBoolean(R.styleable.MotionTitleWrapper_showPdfButton, false)

        val endActionButtonText =
            attributes.getText(R.styleable.MotionTitleWrapper_endActionButtonText) ?: ""

        val backButtonType = attributes.getInt(R.styleable.MotionTitleWrapper_backButtonType, 0)

        val endIconVisible = attributes.getBoolean(R.styleable.MotionTitleWrapper_showEndIcon, false)

        // Despite its name this holds the showTitleOnInit flag, which defaults to true and is
        // passed to setTitleVisible.
        val endIconImage = attributes.getBoolean(R.styleable.MotionTitleWrapper_showTitleOnInit, true)

        // Yields -1 when the attribute is absent, which setDrawableEnd treats as keeping the
        // current image.
        val endDrawableImage = attributes.getResourceId(R.styleable.MotionTitleWrapper_endIconImage, -1)

        val headerLineVisibility =
            attributes.getBoolean(R.styleable.MotionTitleWrapper_showHeaderLine, true)

        //  инит
        setupVisibilityPdf(endPdfButtonVisibility)
        setupBackButtonType(backButtonType)
        setTextEndActionButton(endActionButtonText)
        setShowEndActionButton(endActionButtonVisibility)
        setupTitle(title)
        setTitleVisible(endIconImage)
        setDrawableEnd(endDrawableImage)
        showDrawableEnd(endIconVisible)
        showHeaderLine(headerLineVisibility)

        attributes.recycle()

        // Set only after the bar is inflated and configured; from here on addView sends foreign
        // children to this container.
        container = findViewById(R.id.motionContentContainer)

        // слушатели
        setupListeners()
    }

    private fun setupBackButtonType(backButtonVariant: Int) {
        val drawableId =
            if (backButtonVariant == CROSS_BUTTON_BUTTON) R.drawable.ic_cross_default else R.drawable.ic_default_back_arrow
        bind.backButton.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    /**
     * A child with one of the four bar ids stays a direct child, as does every child added before
     * container is found. For example, a TextView declared inside this wrapper in XML arrives
     * after init, has no bar id and goes into motionContentContainer with its index and params
     * unchanged.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child?.id == R.id.title ||
            child?.id == R.id.separator ||
            child?.id == R.id.backButton ||
            child?.id == R.id.motionContentContainer ||
            container == null
        ) {
            super.addView(child, index, params)
        } else {
            container?.addView(child, index, params)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Stores the current transition progress (0 at start, 1 at end) next to the superclass
        // state.
        return SavedState(super.onSaveInstanceState(), progress)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The progress is applied in a post so that it lands after the posted scene load; a state
        // of another type resets progress to 0.
        post { progress = if (state is SavedState) state.progress else 0F }
        super.onRestoreInstanceState(state)
    }

    class SavedState(
        val state: Parcelable?,
        var progress: Float
    ) : BaseSavedState(state) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes must stay in the same order as the reads in createFromParcel: parcelable
            // first, then the float.
            out.writeParcelable(state, flags)
            out.writeFloat(progress)
        }

        /**
         * Named CREATOR so that Parcel can find it when it unmarshals this state.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun setupTitle(title: CharSequence?) {
        bind.title.text = title
    }

    fun setTitleVisible(show: Boolean) {
        bind.title.isVisible = show
    }

    fun setupVisibilityPdf(showPdfButton: Boolean) {
        bind.openPdf.isVisible = showPdfButton
    }

    /**
     * A start-to-start transition leaves nothing to animate, so an empty screen keeps the expanded
     * header and also hides the separator.
     */
    fun setEmpty(empty: Boolean) {
        post {
            if (empty) setTransition(R.id.start, R.id.start) else setTransition(R.id.start, R.id.end)
            bind.separator.isVisible = !empty
        }
    }

    private fun setupListeners() {
        bind.backButton.setOnClickListener { onBackPressed() }
        bind.endActionButton.setOnClickListener { onEndActionButtonPressed() }
        bind.openPdf.setOnClickListener { }
        bind.endImage.setOnClickListener { onEndIconPressed() }
    }

    fun setShowEndActionButton(showEndActionButton: Boolean) {
        bind.endActionButton.isVisible = showEndActionButton
    }

    /**
     * Toggles the same button as setShowEndActionButton.
     */
    fun showEndText(show: Boolean) {
        bind.endActionButton.isVisible = show
    }

    private fun setTextEndActionButton(text: CharSequence?) {
        bind.endActionButton.text = text
    }

    fun setDrawableEnd(drawableId: Int) {
        // The -1 sentinel from init leaves whatever image the layout already set.
        if (drawableId != -1) {
            bind.endImage.setImageResource(drawableId)
        }
    }

    fun showDrawableEnd(show: Boolean) {
        bind.endImage.isVisible = show
    }

    fun showHeaderLine(show: Boolean) {
        bind.separator.isVisible = show
    }
}
