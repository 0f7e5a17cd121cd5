/*
 * Converts between dp and pixels using the display density, reads integer, dimension and float
 * values from resources, and reads the default display's size, aspect ratio and height. Each
 * method is stateless and reads the context's resources or window service at every call.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import kotlin.math.roundToInt

/**
 * Helps to calculate screen related dimensions.
 */
object DimensionHelper {

    fun getIntegerDimension(context: Context, @IntegerRes resId: Int): Int {
        val resources = context.resources
        // A resource id of 0 yields 0 instead of a lookup.
        return if (resId != 0) resources.getInteger(resId) else 0
    }

    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int {
        val resources = context.resources
        return if (resId != 0) resources.getDimensionPixelSize(resId) else 0
    }

    fun getDpFromPixel(context: Context, px: Float): Int {
        // With density 2.0, 31 px gives 15.5, which rounds to 16 dp.
        return (px / context.resources.displayMetrics.density).roundToInt()
    }

    fun getPixelFromDp(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    fun getDensityDependentDimension(context: Context, @DimenRes resId: Int): Float {
        // getDimension returns pixels, so dividing by density gives an unrounded dp value, for
        // example 48 px at density 3.0 gives 16.0.
        return context.resources.getDimension(resId) / context.resources.displayMetrics.density
    }

    fun getFloat(context: Context, @DimenRes dimenId: Int): Float {
        val value = TypedValue()
        // Passing true follows resource references down to the final value before the float is
        // read.
        context.resources.getValue(dimenId, value, true)
        return value.float
    }

    fun getScreenDimensions(context: Context): Point {
        val result = Point()

        val displayMetrics = DisplayMetrics()
        val defaultDisplay = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        defaultDisplay.getSize(result)

        return result
    }

    fun getScreenRatio(context: Context): Float {
        getScreenDimensions(context)

        // Width divided by height, so a 1080 by 1920 display gives 0.5625.
        return getScreenDimensions(context).x.toFloat() / getScreenDimensions(context).y
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

}
