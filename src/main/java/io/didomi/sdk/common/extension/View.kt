/*
 * Fades a view in or out with the SDK's fade animations, scaling the given duration by the system
 * setting from animationScale. Each call first clears any running animation. It then returns early
 * if the view is already in the target state, so repeated calls do not restart the fade.
 */
package io.didomi.sdk.common.extension

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import io.didomi.sdk.R

@Suppress("LongMethod")
internal fun View.fadeIn(
    duration: Long,
    onEnd: (() -> Unit)? = null
) {
    clearAnimation()
    // An already visible view returns here without calling onEnd.
    if (visibility == View.VISIBLE) {
        return
    }

    val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    // Example: 300 ms with a scale of 0.5 gives 150 ms, and a scale of 0 gives 0.
    fadeIn.duration = (duration * context.animationScale()).toLong()

    fadeIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // Visibility is set only when the fade starts, so the view does not appear before the
            // animation runs.
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })

    startAnimation(fadeIn)
}

@Suppress("LongMethod")
internal fun View.fadeOut(
    duration: Long,
    endVisibility: Int = View.GONE,
    onEnd: (() -> Unit)? = null
) {
    clearAnimation()
    if (visibility != View.VISIBLE) {
        return
    }

    val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    fadeOut.duration = (duration * context.animationScale()).toLong()

    fadeOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // endVisibility is applied only after the fade ends, so the view stays visible while
            // it fades.
            visibility = endVisibility
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })

    startAnimation(fadeOut)
}
