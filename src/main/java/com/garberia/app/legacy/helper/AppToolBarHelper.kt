/*
 * Static helpers that find the custom toolbar (R.id.appToolbar) inside a fragment's view and
 * change its title, logo, back, live and settings buttons, elevation, background and menu icon
 * tint. Most methods look the views up again from the fragment passed in on each call. If the
 * fragment, its view or the child view is missing, they quietly do nothing. onFragmentVisible
 * picks which helpers to run from the concrete type of the visible fragment and can aim them at a
 * separate toolbarHolder fragment. updateAppToolbarStyle applies a ToolbarType preset to the
 * toolbar background and to a list of menu items.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garberia.R
import com.garberia.app.clean.ui.list.article.ArticleListFragment
import com.garberia.app.clean.ui.list.dynamic.GetPageFragment
import com.garberia.app.clean.ui.list.video.VideoListFragment
import com.garberia.app.clean.ui.liveaudio.LiveAudioPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoDailyMotionPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoFragment
import com.garberia.app.legacy.fragment.MediaArticleFragment
import com.garberia.app.legacy.fragment.MenuFragment
import com.garberia.app.legacy.fragment.PodcastChannelHeaderFragment
import com.garberia.app.legacy.fragment.PodcastChannelListFragment
import com.garberia.app.legacy.fragment.PodcastItemListFragment
import com.garberia.app.legacy.fragment.PodcastPlayerFragment
import com.garberia.app.legacy.fragment.PodcastProgramHeaderFragment
import com.garberia.app.legacy.fragment.PodcastProgramListFragment
import com.garberia.app.legacy.fragment.SimpleArticleFragment
import com.garberia.app.legacy.fragment.VideoArticleFragment
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.utils.Loggable
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object AppToolBarHelper : Loggable {
    /**
     * Chooses which of the two toolbar ImageViews showCustomToolbarBackButton reveals.
     */
    enum class ToolbarBackButtonStyle {
        BACK,
        DOWN
    }

    /**
     * Presets read by updateAppToolbarStyle: toolbarColor becomes the toolbar background,
     * buttonsColor tints every menu icon, and displayActionButtons sets each menu item's
     * visibility.
     */
    enum class ToolbarType(
        val displayActionButtons: Boolean,
        @ColorRes val toolbarColor: Int,
        @ColorRes val buttonsColor: Int,
        val addTopPadding: Boolean
    ) {
        SIMPLE_ARTICLE(
                displayActionButtons = true,
                toolbarColor = R.color.article_toolbar_color,
                buttonsColor = android.R.color.white,
                addTopPadding = true),
        MEDIA_ARTICLE(
                displayActionButtons = true,
                toolbarColor = R.color.article_toolbar_color,
                buttonsColor = android.R.color.white,
                addTopPadding = true),
        VIDEO_ARTICLE(
                displayActionButtons = true,
                toolbarColor = R.color.video_toolbar_color,
                buttonsColor = android.R.color.white,
                addTopPadding = true),
        TABLET_LANDSCAPE(
                displayActionButtons = true,
                toolbarColor = R.color.article_toolbar_color,
                buttonsColor = android.R.color.white,
                addTopPadding = true),
        /**
         * FULLSCREEN and UNKNOWN give a transparent background and transparent icons, and they
         * hide the action buttons.
         */
        FULLSCREEN(
                displayActionButtons = false,
                toolbarColor = android.R.color.transparent,
                buttonsColor = android.R.color.transparent,
                addTopPadding = false),
        UNKNOWN(
                displayActionButtons = false,
                toolbarColor = android.R.color.transparent,
                buttonsColor = android.R.color.transparent,
                addTopPadding = false)
    }

    /**
     * The title is upper-cased and made visible. The logo is hidden only when hideLogo is true;
     * otherwise its current state is left unchanged.
     */
    fun showToolBarWithTitle(fragment: Fragment, title: String, hideLogo: Boolean) {
        setCustomToolbarTitle(fragment, title)
        showCustomToolBarTitle(fragment)
        if (hideLogo) {hideCustomToolBarLogo(fragment)}
    }

    fun showCustomToolbarBackButton(
        fragment: Fragment?,
        backBtnStyle: ToolbarBackButtonStyle,
        color: Int
    ) {
        // Getting the back button if fragment and its view exist
        val viewBackBtn: ImageView? = fragment?.view?.let {
            // Both styles share the same setup below; only the view id differs.
            val btnId = when (backBtnStyle) {
                ToolbarBackButtonStyle.BACK -> R.id.appToolbarBackButton
                ToolbarBackButtonStyle.DOWN -> R.id.appToolbarDownButton
            }
            it.findViewById(btnId) as ImageView?
        }

        // Back button is missing or already visible - no action needed
        if (viewBackBtn == null || viewBackBtn.visibility == View.VISIBLE) return

        // Make visible the back button
        viewBackBtn.visibility = View.VISIBLE

        // Setting correct filter color to the back button
        val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // color is a colour int, not a resource id. SRC_ATOP paints it over the icon's opaque
        // pixels, so the arrow keeps its shape. Because of the early return above, a later call on
        // a button that is still visible keeps the old tint and listener.
        viewBackBtn.colorFilter = porterDuffColorFilter

        // Define click listener
        viewBackBtn.setOnClickListener {
            // The fragment is read again when the button is clicked. If it is detached by then,
            // activity is null and the click does nothing.
            fragment?.activity?.onBackPressed()
        }
    }

    @Deprecated("tagging will be called by Screen Gateway")
    fun onFragmentVisible(visibleFragment: Fragment, toolbarHolder: Fragment? = null) {
        // The first matching branch wins. A fragment of any other type gets no toolbar changes at
        // all.
        when {
            visibleFragment is ArticleListFragment
            || visibleFragment is GetPageFragment
            || visibleFragment is LiveAudioPlayerFragment
            || visibleFragment is MenuFragment
            || visibleFragment is PodcastChannelHeaderFragment
            || visibleFragment is PodcastChannelListFragment
            || visibleFragment is PodcastItemListFragment
            || visibleFragment is PodcastProgramHeaderFragment
            || visibleFragment is PodcastProgramListFragment
            || visibleFragment is VideoListFragment -> {
                (visibleFragment as AbsFragment).actionBarTitle?.let {
                    // Changes go to toolbarHolder when one is given, because that fragment's view
                    // holds the toolbar. The title is shown only when actionBarTitle is non-null,
                    // but the logo is hidden in every case.
                    setCustomToolbarTitle(toolbarHolder ?: visibleFragment, it)
                    showCustomToolBarTitle(toolbarHolder ?: visibleFragment)
                }
                hideCustomToolBarLogo(toolbarHolder ?: visibleFragment)
            }

            visibleFragment is LiveVideoFragment
            || visibleFragment is LiveVideoDailyMotionPlayerFragment -> {
                (visibleFragment as AbsFragment).let {
                    it.actionBarTitle?.let {
                        setCustomToolbarTitle(toolbarHolder ?: visibleFragment, it)
                        showCustomToolBarTitle(toolbarHolder ?: visibleFragment)
                    }
                    hideCustomToolBarLogo(toolbarHolder ?: visibleFragment)
                    // Live-video screens also carry their own elevation, so the toolbar can sit
                    // flat or raised for each screen.
                    setAppToolbarElevation(toolbarHolder ?: visibleFragment, it.actionBarElevation)
                }
            }

            // For these article screens only the elevation changes; title, logo and colours are
            // left as they were.
            visibleFragment is MediaArticleFragment
            || visibleFragment is SimpleArticleFragment -> {
                (visibleFragment as AbsFragment).let {
                    setAppToolbarElevation(toolbarHolder ?: visibleFragment, it.actionBarElevation)
                }
            }

            visibleFragment is PodcastPlayerFragment -> {
                // The background colour is applied to visibleFragment's own view and not to
                // toolbarHolder.
                setAppToolbarBackgroundColor(visibleFragment, visibleFragment.actionBarBackgroundColor)
                visibleFragment.actionBarTitle?.let {
                    // The podcast player passes its own title text colour, so the title can
                    // contrast with the background colour set above.
                    setCustomToolbarTitle(toolbarHolder ?: visibleFragment, it, visibleFragment.actionBarTitleTextColor)
                    showCustomToolBarTitle(toolbarHolder ?: visibleFragment)
                }
                hideCustomToolBarLogo(toolbarHolder ?: visibleFragment)
                setAppToolbarElevation(toolbarHolder ?: visibleFragment, visibleFragment.actionBarElevation)
            }

            // Video articles set elevation and background colour but leave the title and logo
            // untouched.
            visibleFragment is VideoArticleFragment -> {
                setAppToolbarElevation(toolbarHolder ?: visibleFragment, visibleFragment.actionBarElevation)
                setAppToolbarBackgroundColor(toolbarHolder ?: visibleFragment, visibleFragment.actionBarBackgroundColor)
            }
        }
    }

    /*
     *
     * TOOLBAR MANAGEMENT METHODS
     *
     */

    fun setCustomToolbarAsSupportActionBar(fragment: Fragment?) {
        // Binding supportActionBar with custom toolbar
        val toolbar: Toolbar? = fragment?.view?.findViewById(R.id.appToolbar)

        // Setting custom toolbar as support action bar
        if(toolbar != null && fragment?.activity is AppCompatActivity) {
            (fragment.activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
    }

    /**
     * Passing null detaches the toolbar from the activity's action bar. This undoes
     * setCustomToolbarAsSupportActionBar.
     */
    fun clearCustomToolbarAsSupportActionBar(fragment: Fragment?) {
        // Removing reference (supportActionBar) from custom toolbar
        if(fragment?.activity is AppCompatActivity) {
            (fragment?.activity as AppCompatActivity).setSupportActionBar(null)
        }
    }

    /**
     * The title view is searched only inside appToolbar. The text is upper-cased with the default
     * locale, e.g. "news" becomes "NEWS". The text colour changes only when colorRes is given and
     * the fragment has a context; otherwise the previous colour stays.
     */
    fun setCustomToolbarTitle(fragment: Fragment?, text: String, @ColorRes colorRes: Int? = null) {
        // Getting custom toolbar title textView
        val customToolbarTitle: TextView? =
                (fragment?.view?.findViewById(R.id.appToolbar) as View?)
                        ?.findViewById(R.id.appToolbarTitle)

        customToolbarTitle?.text = text.toUpperCase(Locale.getDefault())

        if(colorRes != null && fragment?.context != null) {
            customToolbarTitle?.setTextColor(ContextCompat.getColor(fragment.context!!, colorRes))
        }
    }

    /**
     * Only the title fades; the rest of the toolbar keeps its opacity. Views draw alpha from 0
     * (invisible) to 1 (opaque).
     */
    fun setCustomToolBarTitleAlpha(fragment: Fragment?, alpha: Float) {
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarTitle))?.alpha = alpha
    }

    fun showCustomToolBarTitle(fragment: Fragment?) {
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarTitle))
                ?.visibility = View.VISIBLE
    }

    fun hideCustomToolBarTitle(fragment: Fragment?) {
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarTitle))
                ?.visibility = View.GONE
    }

    /**
     * The drawable is loaded without a theme (null). The view is looked up a second time below to
     * make it visible. If the logo view is not an ImageView, the image is not set, but the view is
     * still shown.
     */
    fun showCustomToolBarLogo(fragment: Fragment?, @DrawableRes logoRes: Int) {
        // Setting the correct logo
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarLogo) as? ImageView)
                ?.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources, logoRes, null))

        // Showing logo
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarLogo))
                ?.visibility = View.VISIBLE
    }

    /**
     * GONE also removes the logo from layout, so the space it took is given back.
     */
    fun hideCustomToolBarLogo(fragment: Fragment?) {
        ((fragment?.view?.findViewById(R.id.appToolbar) as View?)
                ?.findViewById<View>(R.id.appToolbarLogo))
                ?.visibility = View.GONE
    }

    /**
     * Returns the live button so the caller can change it further, or null when the toolbar or
     * button is missing. A null onClickListener keeps any listener set before.
     */
    fun showCustomToolbarLiveButton(fragment: Fragment, onClickListener: View.OnClickListener?): View? {
        val liveBtn: View? = (fragment.view?.findViewById(R.id.appToolbar)as View?)
                ?.findViewById(R.id.appToolbarLiveButton)
        // When liveBtn is null, the safe call below does nothing.
        if (liveBtn == null || liveBtn.visibility != View.VISIBLE) {
            // Setting button as visible
            liveBtn?.visibility = View.VISIBLE
        }

        if (onClickListener != null) {
            liveBtn?.setOnClickListener(onClickListener)
        }

        return liveBtn
    }

    /**
     * Hiding also clears the listener, so a hidden button cannot keep a click handler.
     */
    fun hideCustomToolbarLiveButton(fragment: Fragment) {
        // Getting live button
        val liveBtn: View? = (fragment.view?.findViewById(R.id.appToolbar)as View?)
                ?.findViewById(R.id.appToolbarLiveButton)

        // Live button is still visible - we hide it
        if (liveBtn?.visibility == View.VISIBLE) {
            // The smart cast from the null-safe comparison above makes liveBtn non-null here.
            liveBtn.visibility = View.GONE
        }

        // onClickListener of the button is removed
        liveBtn?.setOnClickListener(null)
    }

    /**
     * Each call replaces the click listener, so only the latest clickLambda runs.
     */
    fun showCustomToolBarSettings(fragment: Fragment?, clickLambda: () -> Unit) {
        // Getting toolbar
        val toolbar: View? = (fragment?.view)?.findViewById(R.id.appToolbar)

        // Getting settings button
        val settingsButton: View? = toolbar?.findViewById(R.id.appToolbarSettings)

        // showing the settings button
        settingsButton?.visibility = View.VISIBLE

        // Setting custom action
        settingsButton?.setOnClickListener {
            // The lambda is called without arguments; the clicked view is not passed on.
            clickLambda()
        }
    }

    /**
     * Clears the listener as well as hiding the button, the same as hideCustomToolbarLiveButton.
     */
    fun hideCustomToolBarSettings(fragment: Fragment?) {
        // Getting toolbar
        val toolbar: View? = (fragment?.view)?.findViewById(R.id.appToolbar)

        // Getting settings button
        val settingsButton: View? = toolbar?.findViewById(R.id.appToolbarSettings)

        // hiding the settings button
        settingsButton?.visibility = View.GONE

        // Removing custom action
        settingsButton?.setOnClickListener(null)
    }

    /**
     * This changes only the toolbar view; the support action bar binding is not touched.
     */
    fun showAppToolbar(fragment: Fragment?) {
        // Getting custom toolbar
        (fragment?.view?.findViewById(R.id.appToolbar) as View?)?.visibility = View.VISIBLE
    }

    fun hideAppToolbar(fragment: Fragment?) {
        // Getting custom toolbar
        (fragment?.view?.findViewById(R.id.appToolbar) as View?)?.visibility = View.GONE
    }

    /**
     * Used only by onFragmentVisible with each fragment's actionBarElevation value.
     */
    private fun setAppToolbarElevation(fragment: Fragment?, elevation: Float) {
        // Getting custom toolbar
        (fragment?.view?.findViewById(R.id.appToolbar) as View?)?.elevation = elevation
    }

    /**
     * colorRes is a resource id resolved through the fragment's context. Nothing changes when the
     * fragment has no context.
     */
    fun setAppToolbarBackgroundColor(fragment: Fragment?, @ColorRes colorRes: Int) {
        if(fragment?.context != null) {
            // Getting custom toolbar
            val customToolbar: View? = (fragment.view)?.findViewById(R.id.appToolbar)

            // Creating background drawable
            val colorDrawable = ColorDrawable(ContextCompat.getColor(fragment.context!!, colorRes))

            // Setting background drawable to custom toolbar
            customToolbar?.background = colorDrawable
        }
    }

    // -> Toolbar type related
    private val FULLY_OPAQUE = 255

    /**
     * The whole update is skipped when the fragment has no context, so a detached fragment keeps
     * its old style.
     */
    fun updateAppToolbarStyle(fragment: Fragment, toolbarType: ToolbarType, menuItems: List<MenuItem>) {
        fragment.context?.let {
            // Set background
            val background = ColorDrawable(ContextCompat.getColor(it, toolbarType.toolbarColor))
            // 255 leaves the colour's own alpha as it is, so opaque presets stay opaque and
            // transparent presets stay transparent.
            background.alpha = FULLY_OPAQUE
            fragment.view?.findViewById<View>(R.id.appToolbar)?.background = background

            // Change ActionButton color
            for (menuItem: MenuItem? in menuItems) {
                // The loop variable is typed nullable, so null list entries are skipped instead of
                // failing.
                if (menuItem != null) {
                    // Set the color
                    applyMenuItemColor(it, menuItem, toolbarType.buttonsColor)

                    // Set displayed or hidden
                    menuItem.isVisible = toolbarType.displayActionButtons
                }
            }
        }
    }

    fun applyMenuItemColor(context: Context, menuItem: MenuItem, @ColorRes menuItemColor: Int) {
        // mutate() gives this item its own drawable state, so the tint does not spread to other
        // users of the same icon resource.
        val drawable = menuItem.icon.mutate()
        drawable.setColorFilter(ContextCompat.getColor(context, menuItemColor), PorterDuff.Mode.SRC_ATOP)
        menuItem.icon = drawable
    }
}
