/*
 * Hosts one article screen (media, video or simple) as a child fragment and keeps the toolbar,
 * status bar, menu and activity orientation in line with that child. onAttach picks the
 * orientation from the "item_type" argument and saves the previous one, and onDetach restores it.
 * onCreateView reads the arguments and then either builds the child at once or, for push-opened
 * articles of the article type, loads the DetailedArticle through the view model and builds the
 * child from its typeCode. Toolbar styling depends on which child is set, so it is applied again
 * after the child is created, after the view is created, on configuration changes and on leaving
 * fullscreen. Zoom, share and back events are forwarded to the child when it implements the
 * matching interface.
 */
package com.garberia.app.legacy.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.host.ArticleToolbarFragmentChild
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.listener.OnBackPressedListener
import com.garberia.app.legacy.viewmodel.DetailedArticleViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.article.entity.Article
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.page.entity.Item

class ArticleToolbarFragment : BaseFragment(R.layout.fragment_toolbar_article),
    FullscreenCapableScreen {

    private val logTag = ArticleToolbarFragment::class.java.simpleName

    private val viewModel: DetailedArticleViewModel by viewModels()

    private var rootView: View? = null

    private var fragmentContainer: View? = null
    private var articleFragment: Fragment? = null
    /**
     * The orientation the activity had before this fragment attached. It stays null when the
     * context is not an Activity, and then onDetach leaves the orientation alone.
     */
    private var restoreActivityOrientation: Int? = null

    //data
    private var isFromPush: Boolean = false
    private var itemId: Long = 0
    private var itemType: Int = 0
    private var categoryId: Long = 0
    /**
     * True while the child fragment waits for the article to load. Reset to false once a
     * successful load picks the type.
     */
    private var delayAddingFragments = false

    /**
     * Items are appended on each onCreateOptionsMenu call and passed to AppToolBarHelper when the
     * toolbar is restyled.
     */
    private var menuItemsList: MutableList<MenuItem> = mutableListOf()

    /**
     * Phones lock types 100 and 102 to portrait and free the rest. itemType is read in
     * onCreateView, after onAttach, so the type is taken from the arguments here.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as? Activity)?.let { activity ->
            restoreActivityOrientation = activity.requestedOrientation
            // Tablets keep whatever orientation the activity already requested.
            if (ScreenTypeHelper.isSmartPhone(context)) {
                // The itemType field is still 0 here and is used only when there are no arguments
                // at all.
                if (setOf(Item.TYPE_SIMPLE, Item.TYPE_WEBVIEW)
                        .contains(arguments?.getInt("item_type", 0) ?: itemType)
                ) {
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_USER
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        restoreActivityOrientation?.let { orientation ->
            activity?.requestedOrientation = orientation
        }
    }

    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        super.onRealVisibilityChanged(isNowVisible)

        // When the screen goes out of view, the status bar is set back to the toolbar background
        // color. A child type may have changed it through updateToolbarStyle.
        if (!isNowVisible) {
            AppStatusBarHelper.setAppStatusBarColor(
                this,
                R.color.toolbar_background_color
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView must be assigned before createFragments, which does nothing without it.
        rootView = super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let { params ->

            isFromPush = params.getBoolean("push", false)
            itemId = params.getLong("item_id", 0)
            itemType = params.getInt("item_type", 0)
            categoryId = params.getLong("category_id", 0)

            // items of type 106 opened from a push load their data first to pick the fragment type
            delayAddingFragments = isFromPush &&
                    itemType == Item.TYPE_ARTICLE

            if (delayAddingFragments) {
                getData()
            } else {
                createFragments()
            }

            setHasOptionsMenu(true)
        } ?: throw IllegalArgumentException("No args found!")
        return rootView
    }

    /**
     * Does nothing until articleFragment is set. Simple articles use a separate style in tablet
     * landscape, and any other child type keeps the current style but still gets the custom
     * toolbar installed.
     */
    private fun updateToolbarStyle(context: Context) {
        articleFragment?.let { fragment ->
            when (fragment) {
                is SimpleArticleFragment -> {
                    if (ScreenTypeHelper.isTabletLandscape(context)) {
                        updateToolbarStyle(AppToolBarHelper.ToolbarType.TABLET_LANDSCAPE)
                    } else {
                        updateToolbarStyle(AppToolBarHelper.ToolbarType.SIMPLE_ARTICLE)
                    }
                }
                is MediaArticleFragment -> updateToolbarStyle(AppToolBarHelper.ToolbarType.MEDIA_ARTICLE)
                is VideoArticleFragment -> updateToolbarStyle(AppToolBarHelper.ToolbarType.VIDEO_ARTICLE)
            }
            AppToolBarHelper.setCustomToolbarAsSupportActionBar(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for the immediate path. The delayed path styles the toolbar from createFragments
        // once the child exists.
        view.context?.let(::updateToolbarStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        AppToolBarHelper.clearCustomToolbarAsSupportActionBar(this)

        rootView = null
    }

    private fun createFragments() {
        // If the view was destroyed before a delayed load finished, rootView is null and no child
        // is added.
        rootView?.let { rootView ->
            createArticleFragmentFromType(itemId, itemType, categoryId)?.let { fragment ->
                articleFragment = fragment

                val transaction = childFragmentManager.beginTransaction()
                // replace drops any child already in mainFragment, so a second call swaps the
                // child rather than stacking one on top.
                transaction.replace(R.id.mainFragment, this.articleFragment!!).commit()

                fragmentContainer = rootView.findViewById<View>(R.id.mainFragment)

                rootView.context?.let(::updateToolbarStyle)
            }
        }
    }

    override fun refreshImpl() {
        getData()
    }

    /**
     * categoryId reaches only the video child. Any type other than media or video, including 0,
     * yields a simple article.
     */
    private fun createArticleFragmentFromType(
        articleId: Long,
        type: Int,
        categoryId: Long?
    ): Fragment {
        return when (type) {
            Item.TYPE_MEDIA -> MediaArticleFragment.newInstance(articleId)
            Item.TYPE_VIDEO -> VideoArticleFragment.newInstance(articleId, categoryId)

            else -> SimpleArticleFragment.newInstance(articleId)
        }
    }

    private fun getData() {
        val liveData = viewModel.getData(Bundle().apply {
            putLong("article_id", itemId)
        })
        // Each outcome except LOADING ends the observation, so one getData call handles a single
        // result. A null resource or any other status is ignored and keeps the observer attached.
        liveData.observe(
            viewLifecycleOwner,
            object : Observer<Resource<DetailedArticle?>> {
                override fun onChanged(res: Resource<DetailedArticle?>?) {
                    when (res?.status) {
                        Status.LOADING -> {
                            showLoading()
                        }
                        Status.ERROR_BLOCKING -> {
                            showError(showRetry = false)
                            liveData.removeObserver(this)
                        }
                        Status.ERROR_CAN_RETRY -> {
                            showError(showRetry = true)
                            liveData.removeObserver(this)
                        }
                        Status.SUCCESS -> {
                            // A SUCCESS without data leaves the loading and error states as they
                            // are and creates no child, though the observer is still removed.
                            res?.data?.let { data ->
                                hideLoading()
                                hideError()

                                // Changing itemType here does not re-run the orientation choice
                                // made in onAttach.
                                delayAddingFragments = false
                                // The loaded article decides the child: typeCode of 0 picks media
                                // (101), anything else simple (100, a portrait-locked type on
                                // phones).
                                itemType =
                                    if (data.typeCode == Article.TYPE_MEDIA) {
                                        Item.TYPE_MEDIA
                                    } else {
                                        Item.TYPE_SIMPLE
                                    }
                                createFragments()
                            }
                            liveData.removeObserver(this)
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first means repeated calls do not add the inflated items twice to this menu.
        menu.clear()
        inflater.inflate(
            if (FeatureDecisions.isSharingEnabled()) R.menu.detailed_article_menu
            else R.menu.detailed_article_menu_without_share, menu
        )
        applyMenuItemColorFilter(menu, R.id.menu_zoom, android.R.color.white)
        applyMenuItemColorFilter(menu, R.id.menu_share, android.R.color.white)

        super.onCreateOptionsMenu(menu, inflater)

        menuItemsList.add(menu.findItem(R.id.menu_zoom))
        menuItemsList.add(menu.findItem(R.id.menu_share))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_zoom -> {
                onZoomButtonClick()
                true
            }
            R.id.menu_share -> {
                onShareButtonClick()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onZoomButtonClick() {
        context?.let { ctx ->
            PreferencesHelperImpl.apply {
                // The index cycles 0, 1, 2, 0: from 2 the next value 3 exceeds 2 and wraps to 0.
                // The new value is stored before the child is told.
                val nextZoomIndex = getZoomRatioIndex(ctx) + 1
                setZoomRatioIndex(ctx, if (nextZoomIndex > 2) 0 else nextZoomIndex)
            }

            // Children that do not implement ArticleToolbarFragmentChild ignore zoom, though the
            // stored index has already changed.
            when (val fragment = articleFragment) {
                null -> return
                is ArticleToolbarFragmentChild -> fragment.onZoomButtonClick()
            }
        }
    }

    private fun onShareButtonClick() {
        when (val fragment = articleFragment) {
            null -> return
            is ArticleToolbarFragmentChild -> fragment.onShareButtonClick()
        }
    }

    private fun updateToolbarStyle(toolbarType: AppToolBarHelper.ToolbarType) {
        context?.let { ctx ->
            AppToolBarHelper.apply {
                showAppToolbar(this@ArticleToolbarFragment)
                showCustomToolbarBackButton(
                    this@ArticleToolbarFragment,
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                    ContextCompat.getColor(ctx, android.R.color.white)
                )

                updateAppToolbarStyle(this@ArticleToolbarFragment, toolbarType, menuItemsList)
            }
            // The status bar takes the color defined by the chosen toolbar type.
            AppStatusBarHelper.setAppStatusBarColor(activity, toolbarType.toolbarColor)
        }
    }

    override fun enterFragmentFullScreen() {
        super.enterFragmentFullScreen()
    }

    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()

        // Only these child types are restyled after fullscreen. A simple article keeps its style
        // unchanged here.
        when (val fragment = articleFragment) {
            null -> return
            is MediaArticleFragment -> updateToolbarStyle(AppToolBarHelper.ToolbarType.MEDIA_ARTICLE)
            is VideoPlayerFragment -> updateToolbarStyle(AppToolBarHelper.ToolbarType.VIDEO_ARTICLE)
        }
    }

    override fun isScreenInFullScreen(): Boolean {
        return isFragmentInFullScreen()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only simple articles depend on the tablet-landscape check, so only they are restyled
        // when the configuration changes.
        context?.also { ctx ->
            if (articleFragment is SimpleArticleFragment) {
                if (ScreenTypeHelper.isTabletLandscape(ctx)) {
                    updateToolbarStyle(AppToolBarHelper.ToolbarType.TABLET_LANDSCAPE)
                } else {
                    updateToolbarStyle(AppToolBarHelper.ToolbarType.SIMPLE_ARTICLE)
                }
            }
        }
    }

    override fun onBackPressedEvent(): Boolean {
        // Returns false, leaving the back press unhandled, when there is no child or it does not
        // implement OnBackPressedListener.
        val listener: OnBackPressedListener? =  articleFragment as? OnBackPressedListener
        return listener?.onBackPressedEvent() ?: false
    }
}
