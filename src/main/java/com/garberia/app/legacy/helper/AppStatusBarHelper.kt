/*
 * Toggles system bar visibility and sets the status bar color from a color resource, for an
 * activity or a fragment's activity. Null or detached inputs make each call a no-op.
 */
package com.garberia.app.legacy.helper

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garberia.app.legacy.fragment.PodcastPlayerFragment
import com.garberia.app.legacy.fragment.VideoArticleFragment
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.utils.Loggable

object AppStatusBarHelper : Loggable {

    fun showStatusBar(activity: Activity?) {
        val decorView = activity?.window?.decorView
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag that hideStatusBar set.
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideStatusBar(activity: Activity?) {
        val decorView = activity?.window?.decorView
        // Hides both the status bar and the navigation bar; with the immersive flag, a swipe
        // brings them back.
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView?.systemUiVisibility = uiOptions
    }

    /**
     * A null fragment, or one not attached to an activity, changes nothing; the color resource is
     * resolved against that activity.
     */
    fun setAppStatusBarColor(fragment: Fragment?, @ColorRes statusBarColor: Int) {
        fragment?.activity?.let{
            fragment.activity?.window?.statusBarColor = ContextCompat.getColor(it, statusBarColor)
        }
    }

    fun setAppStatusBarColor(activity: Activity?, @ColorRes statusBarColor: Int) {
        activity?.let{
            it.window?.statusBarColor = ContextCompat.getColor(it, statusBarColor)
        }
    }

    @Deprecated("This will be set automatically by view models")
    fun onFragmentVisible(activity : Activity?, fragment: Fragment) {
        // Only these two fragment types change the color; any other fragment is ignored.
        when (fragment) {
            is PodcastPlayerFragment, is VideoArticleFragment -> {
                (fragment as AbsFragment).statusBarBackgroundColor?.toInt()?.let {
                    setAppStatusBarColor(activity, it)
                }
            }
        }
    }
}
