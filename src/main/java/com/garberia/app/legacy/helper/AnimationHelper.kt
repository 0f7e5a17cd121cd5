/*
 * Runs one-shot view animations for sliding, fading, rotating, collapsing and scrolling. Each
 * entry point first clears the view's running Animation. Slides and rotation then use the
 * ViewPropertyAnimator. Fades and the collapse use a view Animation with a listener wrapper that
 * changes visibility and forwards every callback to the caller's optional listener. fadeIn makes
 * the view VISIBLE when it starts, and fadeOut and the collapse set it GONE when they end, so the
 * helpers can be paired on the same view. The collapse rewrites layout params on every frame and
 * leaves the height at zero.
 */
package com.garberia.app.legacy.helper

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ScrollView
import com.garberia.app.legacy.utils.Loggable

object AnimationHelper : Loggable {

    const val SMOOTH_SCROLL_DURATION_MS = 300L
    const val ROTATE_VIEW_DURATION_ANIMATION_MS = 300L
    const val FADE_IN_ANIMATION_DURATION_MS = 250L
    const val FADE_OUT_ANIMATION_DURATION_MS = 150L
    const val EXPAND_ROTATION_ANIMATION_DURATION_MS = 250L
    const val COLLAPSE_ROTATION_ANIMATION_DURATION_MS = 150L

    /**
     * Undoes animateHideView by sliding back to translationY 0; a larger interpolatorFactor makes
     * the slowdown at the end stronger.
     */
    fun animateShowView(view: View, interpolatorFactor: Float) {
        //Basic animate to 0 on vertical axis
        view.clearAnimation()
        view.animate().translationY(0f).setInterpolator(DecelerateInterpolator(interpolatorFactor))
    }

    /**
     * Uses the current laid-out height, so a view with height 0, for example not yet laid out,
     * does not move.
     */
    fun animateHideView(view: View, up: Boolean, interpolatorFactor: Float) {
        //Move the view out by its own height, upwards or downwards
        view.clearAnimation()
        view.animate()
            .translationY((if (up) -1 else 1) * view.height.toFloat())
            .setInterpolator(AccelerateInterpolator(interpolatorFactor))
    }

    /**
     * view.top is measured in the view's own parent, so the scroll lands on the view only when
     * that parent is the scroll view's content.
     */
    fun smoothScrollToView(view: View, parentScrollView: ScrollView) {
        val objectAnimator =
            ObjectAnimator.ofInt(parentScrollView, "scrollY", view.top).setDuration(
                SMOOTH_SCROLL_DURATION_MS
            )

        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        objectAnimator.start()
    }

    /**
     * JvmOverloads gives Java callers an overload without duration, which falls back to the
     * private 500 ms default.
     */
    @JvmOverloads
    fun fadeIn(
        view: View,
        animationListener: AnimationListener?,
        duration: Long = FADE_IN_DURATION_MS_DEFAULT
    ) {
        // Clearing first drops a held fadeOut result, so the fade restarts from fully transparent.
        view.clearAnimation()
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = duration
        // fillAfter keeps the final alpha after the animation ends instead of snapping back.
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Set at start because a previous fadeOut leaves the view GONE, and a GONE view
                // would not show the fade.
                view.visibility = View.VISIBLE
                animationListener?.onAnimationStart(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                animationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationListener?.onAnimationEnd(animation)
            }
        })
        view.startAnimation(alphaAnimation)
    }

    /**
     * Mirror of fadeIn: alpha goes from 1 to 0, and the view becomes GONE only when the animation
     * ends.
     */
    @JvmOverloads
    fun fadeOut(
        view: View,
        animationListener: AnimationListener?,
        duration: Long = FADE_OUT_DURATION_MS_DEFAULT
    ) {
        view.clearAnimation()
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = duration
        // The view stays transparent after the end; a later fadeIn clears that with
        // clearAnimation.
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationListener?.onAnimationStart(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                animationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Visibility changes before the caller's listener runs, so that listener already
                // sees GONE.
                view.visibility = View.GONE
                animationListener?.onAnimationEnd(animation)
            }
        })
        view.startAnimation(alphaAnimation)
    }

    /**
     * The angle is absolute, not added: rotating to 180 twice leaves the view at 180, and rotating
     * to 0 restores it.
     */
    fun rotateView(view: View, angle: Float, duration: Long) {
        view.clearAnimation()
        view.animate().rotation(angle)
            .setDuration(duration)
            .start()
    }

    /**
     * Keeps the width and shrinks the height to 0; afterwards the layout params hold height 0, so
     * showing the view again needs its height restored.
     */
    fun resizeHeightToHide(
        view: View,
        animationListener: AnimationListener?,
        duration: Long
    ) {
        resize(
            view = view,
            fromWidth = view.width.toFloat(),
            fromHeight = view.height.toFloat(),
            toWidth = view.width.toFloat(),
            toHeight = 0f,
            animationListener = animationListener,
            duration = duration
        )
    }

    private fun resize(
        view: View, fromWidth: Float, fromHeight: Float, toWidth: Float, toHeight: Float,
        animationListener: AnimationListener?,
        duration: Long
    ) {
        // A custom Animation whose transform changes the layout size instead of drawing a matrix,
        // so surrounding views reflow on each frame.
        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Linear in the interpolated time: from 200 to 0 at time 0.25 gives 200 + (0 -
                // 200) * 0.25 = 150; toInt truncates fractions.
                val newHeight = fromHeight + (toHeight - fromHeight) * interpolatedTime
                val newWidth = fromWidth + (toWidth - fromWidth) * interpolatedTime
                // Needs the view to already have layout params, which it has once it sits in a
                // parent.
                val layoutParams = view.layoutParams
                layoutParams.height = newHeight.toInt()
                layoutParams.width = newWidth.toInt()
                view.requestLayout()
            }
        }
        anim.duration = duration
        anim.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationListener?.onAnimationStart(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                animationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Set GONE on every end, whatever the target size, so this helper suits only
                // hiding, which is its single caller's use.
                view.visibility = View.GONE
                animationListener?.onAnimationEnd(animation)
            }


        })
        view.startAnimation(anim)
    }

    /**
     * Defaults for fadeIn and fadeOut when no duration is passed; they are separate from the
     * public fade constants above.
     */
    private const val FADE_IN_DURATION_MS_DEFAULT = 500L
    private const val FADE_OUT_DURATION_MS_DEFAULT = 250L
}
