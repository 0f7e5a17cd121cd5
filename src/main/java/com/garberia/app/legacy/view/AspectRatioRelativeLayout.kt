package com.garberia.app.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberia.R
import com.garberia.app.legacy.image.utils.MathHelper

class AspectRatioRelativeLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Defines the aspect ratio used for the layout
     */
    var aspectRatio: Float = DEFAULT_ASPECT_RATIO

    /**
     * When true, we use the specified aspect ratio, when false we use no aspect ratio.
     */
    private var enableRatio: Boolean = DEFAULT_ASPECT_RATIO_ENABLED

    /**
     * The dominant measurement that will be used during layout calculation
     */
    private var dominantMeasurement: Int = DEFAULT_DOMINANT_MEASUREMENT

    fun setDominantMeasure(measure: Int) {
        if (measure != dominantMeasurement) {
            // The dominant side is set to MATCH_PARENT and the other to WRAP_CONTENT, because
            // onMeasure then replaces the wrapped side.
            if (measure == MEASUREMENT_HEIGHT) {
                layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                updateMeasurementData(dominantMeasurement = MEASUREMENT_HEIGHT)
            } else {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                updateMeasurementData(dominantMeasurement = MEASUREMENT_WIDTH)
            }
        }
    }

    fun setEnableRatio(enable: Boolean, requestLayout: Boolean) {
        if (enableRatio != enable) {
            enableRatio = enable

            // When requestLayout is false, the new setting only applies on the next measure pass.
            if (requestLayout) {
                requestLayout()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (enableRatio) {
            // handle the dominant measurement for the provided aspect ratio
            val (newMeasureWidth, newMeasureHeight) = when (dominantMeasurement) {
                MEASUREMENT_WIDTH -> {
                    val width = measuredWidth
                    // With MEASUREMENT_WIDTH the height is width divided by the ratio, so a 1080
                    // px width at a ratio of 1.5 gives 720 px.
                    val height = (width * (1f / aspectRatio)).toInt()
                    Pair(width, height)
                }
                MEASUREMENT_HEIGHT -> {
                    val height = measuredHeight
                    // With MEASUREMENT_HEIGHT the width is height times the ratio, so a 600 px
                    // height at a ratio of 1.5 gives 900 px.
                    val width = (height * aspectRatio).toInt()
                    Pair(width, height)
                }
                else -> {
                    // Only MEASUREMENT_WIDTH and MEASUREMENT_HEIGHT are accepted, so any other
                    // value read from XML fails on the first measure pass.
                    throw IllegalStateException("Unknown measurement with ID $dominantMeasurement")
                }
            }
            // set the newly measured dimensions
            setMeasuredDimension(newMeasureWidth, newMeasureHeight)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // get data from the XML attributes
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.AspectRatioImageView
            )
            // get the ratio value
            aspectRatio = a.getFloat(0, 1f)
            // A ratio of zero would make the width branch divide by zero, so it turns the ratio
            // off and resets it to 1.
            if (MathHelper.floatEquals(aspectRatio, 0f)) {
                enableRatio = false
                aspectRatio = 1f
            } else {
                // get if we should enable the ratio
                enableRatio =
                    a.getBoolean(1, DEFAULT_ASPECT_RATIO_ENABLED)
            }
            // get the dominant measure
            dominantMeasurement =
                a.getInt(2, DEFAULT_DOMINANT_MEASUREMENT)
            // The typed array has to be recycled once every attribute has been read from it.
            a.recycle()
        }
    }

    private fun updateMeasurementData(
        aspectRatio: Float = this.aspectRatio,
        enableRatio: Boolean = this.enableRatio,
        dominantMeasurement: Int = this.dominantMeasurement
    ) {
        this.aspectRatio = aspectRatio
        this.enableRatio = enableRatio
        this.dominantMeasurement = dominantMeasurement
        // This calls requestLayout so the new layout params and measurement mode are used on the
        // next measure pass.
        requestLayout()
    }

    companion object {
        /**
         * Defaults used when no custom value is provided
         */
        private const val DEFAULT_ASPECT_RATIO_ENABLED = false
        private const val DEFAULT_ASPECT_RATIO = 1f
        private const val DEFAULT_DOMINANT_MEASUREMENT =
            AspectRatioRelativeLayout.MEASUREMENT_WIDTH

        /**
         * The width is the dominant size, which means that the height will be calculated dynamically based on the
         * view's width and the aspect ratio.
         */
        const val MEASUREMENT_WIDTH = 0

        /**
         * The height is the dominant size, which means that the width will be calculated dynamically based on the
         * view's height and the aspect ratio.
         */
        const val MEASUREMENT_HEIGHT = 1
    }
}
