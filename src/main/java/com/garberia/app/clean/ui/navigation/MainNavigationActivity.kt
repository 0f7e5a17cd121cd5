/*
 * Hosts every app screen in one fragment container and turns navigation commands into fragment
 * transactions, system intents or third-party screens. A command is a Bundle whose
 * Screen.ScreenId.name entry picks the target, and doShowScreen dispatches on it. The companion
 * reaches the live activity through currentInstance, so other classes can send commands without
 * holding a reference. addFragment pushes onto the back stack and replaceFragment swaps the
 * container's content; both skip a bundle equal to the view model's saved current-screen bundle
 * and report each change to the view model, which keeps its current screen in step with the
 * FragmentManager. Back presses go first to the current fragment and then to popBackStack, which
 * reports the newly shown fragment back to the view model.
 */
package com.garberia.app.clean.ui.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.activity.viewModels
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import com.garberia.R
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.ad.AdScreenSasImpl
import com.garberia.app.clean.ui.appvariant.SelectVariantToolbarFragment
import com.garberia.app.clean.ui.audioplayer.AudioPlayerFragment
import com.garberia.app.clean.ui.core.FragmentRealVisibilityListener
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.clean.ui.directstudio.DirectStudioFragment
import com.garberia.app.clean.ui.forceupdate.ForceUpdateFragment
import com.garberia.app.clean.ui.frequencies.FrequencyMapToolbarFragment
import com.garberia.app.clean.ui.gdpr.DidomiScreen
import com.garberia.app.clean.ui.gdpr.DidomiSdk
import com.garberia.app.clean.ui.home.HomeToolbarFragment
import com.garberia.app.clean.ui.list.article.ArticleListToolbarFragment
import com.garberia.app.clean.ui.list.dynamic.GetPageToolbarFragment
import com.garberia.app.clean.ui.list.video.VideoListToolbarFragment
import com.garberia.app.clean.ui.liveaudio.LiveAudioPlayerToolbarFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoDailymotionPlayerToolbarFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoToolbarFragment
import com.garberia.app.clean.ui.podcast.PodcastFragment
import com.garberia.app.clean.ui.radio.RadioFragmentToolbar
import com.garberia.app.clean.ui.settings.SettingsToolbarFragment
import com.garberia.app.clean.ui.settings.darkmode.SettingsDarkModeToolbarFragment
import com.garberia.app.clean.ui.settings.push.SettingsPushToolbarFragment
import com.garberia.app.clean.ui.show.ShowFragment
import com.garberia.app.clean.ui.splashscreen.SplashScreenFragment
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.analytics.xiti.XitiHelper
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.audio.controller.MiniPlayerHelper
import com.garberia.app.legacy.feature.ui.TestFeaturesFragment
import com.garberia.app.legacy.fragment.ArticleImageDetailFragment
import com.garberia.app.legacy.fragment.ArticleToolbarFragment
import com.garberia.app.legacy.fragment.VideoPlayerFragment
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.EmailHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.listener.OnBackPressedListener
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.domain.article.entity.Article
import com.garberia.domain.page.entity.Item
import com.garberia.platform.impl.LocationHelper

class MainNavigationActivity : AppCompatActivity(), MainNavigationView, FullscreenCapableScreen,
    MiniPlayerHelper.MiniPlayerHost {

    /**
     * The factory gets the launch intent's extras only when the view model is first created;
     * intents delivered later reach it through onIntentUpdated in onNewIntent.
     */
    override val viewModel: MainNavigationViewModel by viewModels<MainNavigationViewModelImpl> {
        MainNavigationViewModelImpl.Factory(this, intent.extras)
    }

    /**
     * Each ad event goes to the activity's own handler; onAdShown and onAdDismissed below also
     * switch the status bar colour.
     */
    private var adScreen = AdScreenSasImpl(
        onAdFailedToShow = { onAdFailedToShow() },
        onAdShown = { onAdShown() },
        onAdDismissed = { onAdDismissed() }
    )

    private val didomiSdk: DidomiSdk = UiInternalModule.provideDidomiSdk()

    /**
     * Maps the two GDPR outcomes onto onGdprScreenValidated and onGdprScreenError; agreedToStats
     * and the throwable are not passed on.
     */
    private var didomiScreenListener = object : DidomiScreen.DidomiScreenListener {
        override fun onGdprValidated(agreedToStats: Boolean) {
            onGdprScreenValidated()
        }

        override fun onGdprFailed(agreedToEssentials: Boolean, throwable: Throwable?) {
            onGdprScreenError(agreedToEssentials)
        }
    }

    /**
     * Kotlin runs property initializers in declaration order, so didomiScreenListener and
     * didomiSdk must stay above this line, or null would be passed in.
     */
    private var didomiGdprScreen: DidomiScreen = DidomiScreen(didomiScreenListener, didomiSdk)

    /**
     * Read once, when the activity object is constructed, from the application singleton.
     */
    private val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    /**
     * Written only by setFullscreen and reported through isScreenInFullScreen.
     */
    private var isInFullScreen = false

    /**
     * Blocks a second popup from this activity instance; isLocationAlreadyRequested in the
     * companion does the same across instances.
     */
    private var isLocationPermissionPopupShown = false

    /**
     * Assigned in onCreate; doUpdateMiniPlayerPosition reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentContainer: FragmentContainerView

    /**
     * Stays null until onCreate finds the root view, so the two background setters do nothing
     * before then.
     */
    private var rootView: View? = null

    /**
     * Null when the layout under android.R.id.content has no miniPlayerHolder;
     * doUpdateMiniPlayerPosition then does nothing and getMiniPlayerHostView returns null.
     */
    private var miniPlayerHostView: ViewGroup? = null

    private fun setActivityBackgroundColor(color: Int) {
        rootView?.setBackgroundColor(color)
    }

    private fun setActivityBackgroundColorRes(@ColorRes colorResId: Int) {
        rootView?.setBackgroundResource(colorResId)
    }

    override fun onAdShown() {
        super.onAdShown()
        // The status bar turns deep black while an ad covers the screen; onAdDismissed sets it
        // back to the toolbar colour.
        AppStatusBarHelper.setAppStatusBarColor(this, R.color.deep_black)
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        AppStatusBarHelper.setAppStatusBarColor(this, R.color.toolbar_background_color)
    }

    /**
     * Selects the next screen displayed by the app according to the given command.
     *
     * @param data parameters related to the next screen
     * Bundle Keys :
     * - Screen.ScreenId.name -> Screen, refer to [Screen]
     */
    override fun doShowScreen(data: Bundle) {

        // Set for splash, GDPR, failure, force update, interstitial and variant selection screens,
        // and handed to PushHelper after every command, so any other screen turns do-not-disturb
        // mode off again.
        var doNotDisturbAduMode = false
        val currentScreenId = viewModel.getCurrentScreenId()
        // True when the target is not a fragment in this container, such as a browser, store,
        // system settings, GDPR or interstitial screen; the current-screen bookkeeping at the end
        // is then skipped.
        var isNavigationHandledByActivity = false
        // The if/else chain compares with ===, so this value must be the same Screen instance as
        // the constant it is checked against.
        val nextSelectedScreen = data.getSerializable(Screen.ScreenId.name)
        val screenTitle = data.getString("title")

        // Stacked screens use addFragment; splash, failure, force update and home use
        // replaceFragment, which swaps the container's content without adding a back stack entry.
        if (nextSelectedScreen === Screen.GetPageScreen) {
            addFragment(GetPageToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ArticleListScreen) {
            addFragment(ArticleListToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.VideoListScreen) {
            addFragment(VideoListToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.LiveAudioScreen) {
            addFragment(LiveAudioPlayerToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.LiveVideoScreen) {
            isNavigationHandledByActivity = false
            addFragment(LiveVideoToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.LiveVideoDailymotionScreen) {
            isNavigationHandledByActivity = false
            addFragment(LiveVideoDailymotionPlayerToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.SplashScreen) {
            doNotDisturbAduMode = true
            isNavigationHandledByActivity = false
            replaceFragment(SplashScreenFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ThirdPartyGdprScreenNotice) {
            try {
                // If showing the notice throws, the error is logged and do-not-disturb stays off,
                // because its assignment comes after the call.
                didomiGdprScreen.showGdprNotice(this)
                doNotDisturbAduMode = true
            } catch (e: Throwable) {
                Log.e(MainNavigationActivity::class.java.simpleName, "Failed to start GDPR Screen")
            }
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.FailureScreen) {
            doNotDisturbAduMode = true
            replaceFragment(NavigationErrorFragment::class.java, data)
            isNavigationHandledByActivity = false
        } else if (nextSelectedScreen === Screen.ForceUpdateScreen) {
            doNotDisturbAduMode = true
            replaceFragment(ForceUpdateFragment::class.java, data)
            isNavigationHandledByActivity = false
        } else if (nextSelectedScreen === Screen.ThirdPartyInterstitialScreen) {
            doNotDisturbAduMode = true
            // showInterstitialActivity returns false when no interstitial could be shown; the view
            // model then hears onAdNotFound, otherwise onAdLoaded.
            if (!adScreen.showInterstitialActivity(this)) {
                onAdNotFound()
            } else {
                onAdLoaded()
            }
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.VariantSelectionScreen) {
            doNotDisturbAduMode = true
            addFragment(SelectVariantToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.FrequencyMapScreen) {
            addFragment(FrequencyMapToolbarFragment::class.java, data)
            // Tagging happens only when the bundle carries a title.
            screenTitle?.let { TagHelper.tagScreenShown(this, it) }
        } else if (nextSelectedScreen === Screen.DarkModeSettingsScreen) {
            val title = getString(R.string.dark_mode_settings_screen_title)
            // The title is written into the bundle before addFragment, so the fragment gets it and
            // the equality check against the saved bundle includes it.
            data.putString("title", title)
            addFragment(SettingsDarkModeToolbarFragment::class.java, data)
            TagHelper.tagScreenShown(this, title)
        } else if (nextSelectedScreen === Screen.AppPushSettingsScreen) {
            val title = getString(R.string.settings_push_screen_title)
            data.putString("title", title)
            addFragment(SettingsPushToolbarFragment::class.java, data)
            TagHelper.tagScreenShown(this, title)
        } else if (nextSelectedScreen === Screen.HomeScreen) {
            replaceFragment(HomeToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.SettingsScreen) {
            // The title is added here, so every settings command carries the same title and the
            // duplicate check can still match.
            data.putString("title", getString(R.string.menu_settings))
            addFragment(SettingsToolbarFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.SystemWebBrowser) {
            staticStartSystemWebBrowser(this, data)
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.SystemShareDialog) {
            // Leaves isNavigationHandledByActivity false, so the share chooser still goes through
            // onCurrentScreenUpdated; the API env dialog and ExternalApp branches do the same.
            staticStartSystemShareDialogActivity(this, data)
        } else if (nextSelectedScreen === Screen.SystemEmailScreen) {
            staticStartSystemEmailActivity(this)
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.FeatureTestsScreen) {
            addFragment(TestFeaturesFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ApiEnvDialog) {
            staticShowApiEnvDialog(this)
        } else if (nextSelectedScreen === Screen.RadioScreen) {
            addFragment(RadioFragmentToolbar::class.java, data)
        } else if (nextSelectedScreen === Screen.DirectStudioScreen) {
            addFragment(DirectStudioFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.SystemStoreScreen) {
            staticStartSystemStoreActivity(this, data)
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.SystemPushSettingsScreen) {
            staticStartSystemPushSettingsActivity(this)
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.ThirdPartyGdprScreenPreferences) {
            try {
                didomiGdprScreen.showGdprPreferences(this)
                doNotDisturbAduMode = true
            } catch (e: Throwable) {
                Log.e(MainNavigationActivity::class.java.simpleName, "Failed to start GDPR Screen")
            }
            isNavigationHandledByActivity = true
        } else if (nextSelectedScreen === Screen.ArticleImageDetail) {
            addFragment(ArticleImageDetailFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ShowsScreen) {
            addFragment(ShowFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ArticleScreen) {
            // getInt returns 0 when item_type is missing, which sends the article to
            // ArticleToolbarFragment.
            val itemType = data.getInt("item_type")
            // item types 1 and 102 are opened in the web browser
            if (itemType == Article.TYPE_WEBVIEW || itemType == Item.TYPE_WEBVIEW) {
                // With item_type equal to Article.TYPE_WEBVIEW, the bundle's screen id is
                // overwritten and the nested call opens the same bundle's "url" entry. The nested
                // call sets push mode itself and skips bookkeeping; this outer call then calls
                // PushHelper again with false.
                data.putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                doShowScreen(data)
                isNavigationHandledByActivity = true
            } else {
                addFragment(ArticleToolbarFragment::class.java, data)
            }
        } else if (nextSelectedScreen === Screen.AudioPlayerScreen) {
            // The audio player slides up and down in place of the default slide in and out.
            addFragment(
                AudioPlayerFragment::class.java,
                data,
                R.anim.animation_slide_up,
                R.anim.animation_slide_down
            )
        } else if (nextSelectedScreen === Screen.PodcastProgramScreen || nextSelectedScreen === Screen.PodcastChannelScreen || nextSelectedScreen === Screen.PodcastItemScreen) {
            addFragment(PodcastFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.VideoPlayerScreen) {
            addFragment(VideoPlayerFragment::class.java, data)
        } else if (nextSelectedScreen === Screen.ExternalApp) {
            // Both package_name and market_url must be present; if either is missing, nothing
            // opens.
            val packageName = data.getString("package_name")
            if (packageName != null) {
                val marketUrl = data.getString("market_url")
                if (marketUrl != null) {
                    UrlHelper.openApp(this, packageName, marketUrl)
                }
            }
        } else {
            // Unknown ids are only logged, yet they still reach onCurrentScreenUpdated below.
            Log.e(
                MainNavigationActivity::class.java.simpleName,
                "Screen Not Supported: " + data.getSerializable(Screen.ScreenId.name)
            )
        }

        if (!isNavigationHandledByActivity) {
            // The view model learns of the new screen first; the previous screen is reported
            // hidden only when the id changed. For example, Home followed by Settings hides Home,
            // while Article followed by Article hides nothing.
            onCurrentScreenUpdated(data)
            currentScreenId?.let {
                if (it != nextSelectedScreen) {
                    onScreenHidden(currentScreenId)
                }
            }
        }

        // Runs after every branch, including the unknown-screen one.
        PushHelper.setDoNotDisturbMode(this, doNotDisturbAduMode)
    }

    /**
     * Empty body, so the hidden notification in doShowScreen currently has no effect.
     */
    private fun onScreenHidden(screenId: Screen) {
        // no screen needs to be notified yet
    }

    /**
     * Handles the close command of a screen.
     * Only the variant selection screen is handled.
     *
     * @param data parameters of the close command
     * Mandatory Bundle Keys :
     * - Screen.ScreenId.name -> Screen, refer to [Screen]
     */
    override fun doCloseScreen(data: Bundle) {
        val closeScreen = data.getSerializable(Screen.ScreenId.name)
        // Only the variant selection screen is handled; other ids are ignored.
        if (closeScreen === Screen.VariantSelectionScreen) {
            onVariantScreenClosed()
        }
    }

    private fun updateRequestedOrientation() {
        // The resource booleans come from device-size qualifiers: phones are held in portrait,
        // medium tablets in landscape, and anything else follows the user's rotation.
        if (resources.getBoolean(R.bool.is_smart_phone)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } else if (resources.getBoolean(R.bool.is_medium_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // PushHelper sees the new intent first; setIntent then makes later getIntent calls return
        // it before onIntentUpdated handles it.
        PushHelper.onActivityNewIntent(this, intent)
        setIntent(intent)
        onIntentUpdated(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the FragmentManager recreates saved fragments
        // during super.onCreate using its factory.
        setFragmentFactory()
        super.onCreate(savedInstanceState)
        // Published early so that static commands sent during this onCreate already reach this
        // instance.
        currentInstance = this
        // layout
        setContentView(R.layout.activity_main_navigation)
        // Requires the content view and resources, so it follows setContentView.
        updateRequestedOrientation()
        rootView = findViewById(R.id.mainActivityRootView)
        fragmentContainer = findViewById(R.id.fragment_container)
        // Must run after setContentView, because it looks up the mini player holder in the
        // inflated layout.
        prepareMiniPlayer()

        bindViewModel(viewModel)

        // Xiti Initialization
        XitiHelper.onActivityCreated(this)

        // If the app is not prepared, the state and the fragments are reset
        if (AbsApplication.isAppPrepared.not()) {
            // The view model state and any fragments restored by super.onCreate are thrown away
            // together, so the two stay in sync.
            viewModel.resetState()
            removeAllFragments()
        }
        // Handles the launch intent only after the view model is bound and the state is reset.
        onIntentUpdated(intent)
    }


    override fun onStart() {
        super.onStart()
        // Lets PushHelper know when the activity becomes visible.
        PushHelper.onActivityStarted(this)
    }

    override fun onResume() {
        super.onResume()
        // The mini player host is registered only between onResume and onPause, so audio UI is
        // attached only while this activity is in the foreground.
        AudioHelper.registerAudioMiniPlayerHost(this)

        // When an ad is shown, a bundle holding only the interstitial id goes through
        // doShowScreen, which turns on do-not-disturb mode and calls showInterstitialActivity.
        adScreen.onActivityResumed(
            callbackWhenDismissed = {
                onAdDismissed()
            },

            callbackWhenShown = {
                val bundle = Bundle()
                bundle.putSerializable(Screen.ScreenId.name, Screen.ThirdPartyInterstitialScreen)
                doShowScreen(bundle)
            }
        )

    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume.
        AudioHelper.unregisterAudioMiniPlayerHost(this)
    }

    override fun onStop() {
        super.onStop()
        // Matches PushHelper.onActivityStarted in onStart.
        PushHelper.onActivityStopped(this)
    }

    override fun onDestroy() {
        // Checked before super.onDestroy. A newer activity may already have replaced
        // currentInstance, and only the instance still stored there clears it, so the new one
        // stays reachable.
        val isAppInstance = currentInstance == this
        super.onDestroy()
        PushHelper.onActivityDestroyed(this)
        // Releases the ad screen together with this activity.
        adScreen.terminate()

        if (isAppInstance) {
            currentInstance = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code goes to XitiHelper; the result code and data are not forwarded.
        XitiHelper.onActivityResult(requestCode, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun doFinish(){
        finish()
    }

    /**
     * Returning false leaves the back press of this activity to onBackPressed.
     */
    override fun onBackPressedEvent(): Boolean {
        // The back press of this activity is handled in onBackPressed
        return false
    }

    override fun onBackPressed() {
        getCurrentFragment().let {
            // A fragment consumes the press by implementing OnBackPressedListener and returning
            // true; otherwise onBackClick runs.
            if (it !is OnBackPressedListener || !it.onBackPressedEvent()) {
                onBackClick()
            }
        }
    }

    /**
     * Tags each fragment with the string form of its screen id, which doResetBottomBar later looks
     * up, and names its back stack entry after the fragment class.
     */
    private fun addFragment(
        fragmentClass: Class<out Fragment?>, screenBundle: Bundle,
        @AnimRes enterAnimation: Int = R.anim.animation_slide_in,
        @AnimRes exitAnimation: Int = R.anim.animation_slide_out
    ) {
        // Re-sending the exact bundle already on screen does nothing, for example a repeated tap
        // on the same settings entry.
        if (equalBundles(viewModel.getSavedCurrentScreenBundle(), screenBundle)) {
            return
        }

        var popCurrentBackStack = false
        val supportFm = supportFragmentManager

        if (supportFm.backStackEntryCount > 0) {
            Log.i(MainNavigationActivity::class.java.simpleName, "viewModel.getCurrentScreenId() = "+viewModel.getCurrentScreenId())
            Log.i(MainNavigationActivity::class.java.simpleName, "bundle.get = "+screenBundle.get(Screen.ScreenId.name))
            // Same screen id but a different bundle: the top entry is removed first so that screen
            // is not stacked twice. With article A showing, opening article B pops A, and back
            // then returns to what was under A.
            if (viewModel.getCurrentScreenId() == screenBundle.get(Screen.ScreenId.name)) {
                popCurrentBackStack = true
            }
        }

        val transaction = supportFragmentManager.beginTransaction()

        // The same pair serves as the pop animations, so going back plays the entry animations
        // again.
        transaction.setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation)

        if (popCurrentBackStack) {
            // popBackStackImmediate runs now, before this transaction is committed, and tells the
            // view model about the fragment it reveals before onAddScreen below.
            popBackStack()
        }

        transaction.add(
            R.id.fragment_container,
            fragmentClass,
            screenBundle,
            screenBundle.getSerializable(Screen.ScreenId.name).toString()
        )
        transaction.addToBackStack(fragmentClass.simpleName)

        // The view model records the new screen before commit, and commit runs the transaction
        // asynchronously.
        viewModel.onAddScreen(screenBundle)

        transaction.commit()
    }

    /**
     * The default empty bundle has no screen id, so the fragment tag becomes "null".
     */
    private fun replaceFragment(fragmentClass: Class<out Fragment?>, screenBundle: Bundle = Bundle()) {

        if (equalBundles(viewModel.getSavedCurrentScreenBundle(), screenBundle)) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()

        transaction.replace(
            R.id.fragment_container,
            fragmentClass,
            screenBundle,
            screenBundle.getSerializable(Screen.ScreenId.name).toString()
        )

        transaction.commit()

        // Called after commit; the transaction itself still runs asynchronously.
        viewModel.onReplaceScreen(screenBundle)
    }


    /**
     * Removes all added fragments
     */
    private fun removeAllFragments() {
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            // Each removal runs synchronously and allows state loss, so the reset in onCreate
            // finishes before onIntentUpdated.
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }

    override fun doNavigateBack() {
        // With nothing left to pop, or when popping throws, the activity closes.
        if (!popBackStack()) {
            finish()
        }
    }

    override fun doUpdateMiniPlayerPosition(aboveBottomBar: Boolean) {
        // Both casts need ConstraintLayout parents; another layout type makes them throw
        // ClassCastException.
        miniPlayerHostView?.let { playerHolder: ViewGroup ->
            if (aboveBottomBar) {
                (fragmentContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Above the bottom bar: the container reaches the parent's bottom and the
                    // player is raised by the bottom navigation height, so it overlaps the
                    // content.
                    bottomToBottom = (fragmentContainer.parent as View).id
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
                (playerHolder.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin =
                        DimensionHelper.getDimensionPixelSize(
                            playerHolder.context,
                            R.dimen.bottom_navigation_height
                        )
                }
            } else {
                (fragmentContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Otherwise the container stops at the player's top edge and the player sits
                    // at the bottom with no margin.
                    bottomToTop = playerHolder.id
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
                (playerHolder.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = 0
                }
            }
        }
    }

    override fun doResetBottomBar() {
        // Finds the home fragment by the tag that replaceFragment set from
        // Screen.HomeScreen.toString().
        val homeFragment = supportFragmentManager.findFragmentByTag(Screen.HomeScreen.toString())
        if (homeFragment is HomeToolbarFragment) {
            homeFragment.resetBottomBar()
            // The view model hears onBottomBarReset only when a HomeToolbarFragment was found and
            // reset.
            onBottomBarReset()
        }
    }

    /**
     * Returns true only when an entry was popped without an exception; doNavigateBack finishes the
     * activity on false.
     */
    private fun popBackStack(): Boolean {
        var result = false
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            try {
                supportFragmentManager.popBackStackImmediate()
                getCurrentFragment()?.apply {
                    // The fragment now in the container becomes the view model's current screen
                    // and is told it is visible again.
                    viewModel.onPopScreen(this)
                    if (this is FragmentRealVisibilityListener) {
                        this.onRealVisibilityChanged(true)
                    }
                }
                result = true
            } catch (t: Exception) {
                // The failure is logged and result stays false.
                Log.e(MainNavigationActivity::class.java.simpleName, t.stackTraceToString())
            }
        }
        return result
    }

    /**
     * The visible top screen, or null when the container is empty.
     */
    private fun getCurrentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun isForcedLandscapeFullScreenEnabled() =
        resources.getBoolean(R.bool.is_smart_phone)

    /**
     * On phones, entering fullscreen lifts the portrait lock so video can rotate; leaving
     * fullscreen does not change requestedOrientation.
     */
    private fun setFullscreen(value: Boolean, monitoringComponent: Any) {
        if (value) {
            isInFullScreen = true
            AppStatusBarHelper.hideStatusBar(this)
            AudioHelper.notifyFullScreenOn(this)
            if (isForcedLandscapeFullScreenEnabled() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        } else {
            isInFullScreen = false
            AppStatusBarHelper.showStatusBar(this)
            AudioHelper.notifyFullScreenOff(this)
        }
    }

    /**
     * True once the FragmentManager has saved its state, after which plain commits throw
     * IllegalStateException.
     */
    fun hasSavedInstanceState(): Boolean = supportFragmentManager.isStateSaved

    /**
     * Handles the click on the mini player:
     * opens the audio player when the redirection is enabled
     */
    override fun onMiniPlayerClicked(playingPodcast: Boolean) {
        // Podcast and live audio each have their own remote flag; when the matching flag is off,
        // the click does nothing.
        if ((playingPodcast && configProvider.isPodcastNotificationMiniPlayerRedirectionEnabled(this))
            || (!playingPodcast && configProvider.isLiveNotificationMiniPlayerRedirectionEnabled(this))
        ) {
            val screenBundle = Bundle()
            screenBundle.putSerializable(
                Screen.ScreenId.name,
                Screen.AudioPlayerScreen
            )
            // Puts back_button_style_down into the command bundle, so it also counts in the
            // duplicate check in addFragment.
            screenBundle.putBoolean("back_button_style_down", true)
            doShowScreen(screenBundle)
        }
    }

    override fun getMiniPlayerHostView(): ViewGroup? {
        return miniPlayerHostView
    }


    override fun getMiniPlayerStyleBundle(): MiniPlayerHelper.MiniPlayerStyleBundle {
        return configProvider.getMiniPlayerStyleBundle(this)
    }


    private fun prepareMiniPlayer() {
        // Searches under android.R.id.content, so it must run after setContentView.
        findViewById<View>(android.R.id.content)?.let { contentView ->
            miniPlayerHostView = contentView.findViewById(R.id.miniPlayerHolder)
        }
    }

    override val miniPlayerHostUiContext: Activity
        get() = this

    private fun setFragmentFactory() {
        // Returns the shared fragment factory from UiInternalModule.
        supportFragmentManager.fragmentFactory = UiInternalModule.provideGlobalFragmentFactory()
    }

    override fun isScreenInFullScreen(): Boolean {
        return isInFullScreen
    }


    private fun requestLocationPermission() {
        // Checks run in order: remote kill switch, then first launch, where a missing preference
        // counts as first launch, then the two guards. Only when all pass is the popup shown, and
        // both guards are set.
        if (WebDataModule.provideRemoteConfigGateway().isLocationPermissionDisabled) {
            // don't show the popup, it is disabled by the remote config
        } else if (DeviceDataModule.provideUserPreferencesGateway()
                .readBoolean("is_first_launch", true) == true
        ) {
            // don't show the popup on the first launch
        } else if (isLocationPermissionPopupShown || isLocationAlreadyRequested) {
            // don't show the popup, it has already been shown
        } else {
            isLocationPermissionPopupShown = true
            LocationHelper.requestLocationPermission(this)
            isLocationAlreadyRequested = true
        }
    }

    /**
     * @param oneBundle one bundle to compare
     * @param anotherBundle another bundle to compare
     * @return true if the oneBundle content is equals to anotherBundle content, false otherwise
     */
    private fun equalBundles(oneBundle: Bundle?, anotherBundle: Bundle?): Boolean {
        // Returns false when either bundle is null, so the first navigation, with no saved bundle,
        // always proceeds.
        if (oneBundle != null && anotherBundle != null) {
            // not same number of elements => false
            if (oneBundle.size() != anotherBundle.size()) {
                return false
            }
            // different keys => false
            val oneBundleKeys = oneBundle.keySet()
            val anotherBundleKeys = anotherBundle.keySet()
            // Sizes are already equal here, so containment means both key sets are the same.
            if (!oneBundleKeys.containsAll(anotherBundleKeys)) {
                return false
            }
            // for each keys, different values => false
            for (key in oneBundle.keySet()) {
                // Values are compared with equals and nested Bundles recursively. For example,
                // {id=Article, title=x} and {id=Article, title=y} differ; arrays match only when
                // they are the same object.
                val oneValue = oneBundle[key]
                val anotherValue = anotherBundle[key]
                if (oneValue is Bundle && anotherValue is Bundle) {
                    if (!equalBundles(oneValue, anotherValue)) {
                        return false
                    }
                } else {
                    if (oneValue != anotherValue) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Log tag for the companion's static helpers.
         */
        private val logTag = MainNavigationActivity::class.java.simpleName

        /**
         * Opens the local store url, falling back to the external url
         *
         * @param activity the source activity
         */
        private fun staticStartSystemStoreActivity(activity: Activity, screenBundle: Bundle) {
            val externalUrl = screenBundle.getString("external_url")
            val localUrl = screenBundle.getString("local_url")
            try {
                // Tries local_url first; only an ActivityNotFoundException leads to external_url.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(localUrl)))
            } catch (anfe: ActivityNotFoundException) {
                // no activity handles the local url, the external url is opened instead
                Log.e(logTag, "activity not found ", anfe)
                // This second start is outside the try, so a failure here propagates to
                // doShowScreen.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)))
            }
        }

        /**
         * Start system email client
         *
         * @param activity the source activity
         */
        private fun staticStartSystemEmailActivity(activity: Activity) {
            // Opens the email chooser through EmailHelper; the bundle is not used.
            EmailHelper.startSendCompleteEmailIntentChooser(activity)
        }

        /**
         * Start a new activity to share the url through dedicated android application, gmail, social network, etc...
         *
         * @param activity the source activity
         */
        private fun staticStartSystemShareDialogActivity(activity: Activity, screenBundle: Bundle) {
            val url = screenBundle.getString("link")
            // Without a "link" entry, no chooser opens.
            if (url != null) {
                // The app name goes into both the subject and the text; the text also carries the
                // link.
                ShareHelper.startShareIntentChooser(
                    activity,
                    activity.getString(R.string.share_application_title),
                    activity.getString(
                        R.string.share_application_subject,
                        activity.getString(R.string.app_name)
                    ),
                    activity.getString(
                        R.string.share_application_text,
                        activity.getString(R.string.app_name),
                        url
                    )
                )
            }
        }

        /**
         * Use external application to open a URL
         *
         * @param activity the source activity
         */
        private fun staticStartSystemWebBrowser(activity: Activity, screenBundle: Bundle) {
            val url = screenBundle.getString("url")
            if (url != null) {
                // Opens in Custom Tabs through UrlHelper; without "url", nothing happens.
                UrlHelper.openUrlInCustomTabs(activity, url)
            }
        }

        /**
         * Use system application to open the system settings for this app
         *
         * @param activity the source activity
         */
        private fun staticStartSystemPushSettingsActivity(activity: Activity) {
            val intent = Intent()
            // API 26 and later use the platform action and package extra; older versions use the
            // raw action string with app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }
            // NEW_TASK starts the settings screen as a separate task from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // A missing settings activity is only logged.
                activity.startActivity(intent)
            } catch (e: Exception) {
                // don't launch exception
                Log.e(logTag, "Failed to start activity with intent=" + intent.action, e)
            }
        }

        /**
         * Show API environment selection dialog
         *
         * @param activity the source activity
         */
        private fun staticShowApiEnvDialog(activity: Activity) {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(R.string.settings_environment_api_dialog_title)
            // Stays -1 when the saved environment is not in API_ENVS, so the dialog opens with
            // nothing checked.
            var selectedItem = -1
            // Without a saved choice, "Production" is treated as the current environment.
            val currentApiEnv = PreferencesHelperImpl.getApiEnvironment(activity, "Production")
            val itemsAdapter = ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice)
            val itemsCount = ConfigGateway.API_ENVS.size
            for (i in 0 until itemsCount) {
                val item = ConfigGateway.API_ENVS[i]
                itemsAdapter.add(item)
                if (currentApiEnv == item) {
                    selectedItem = i
                }
            }
            dialogBuilder.setNegativeButton(
                android.R.string.cancel
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            dialogBuilder.setSingleChoiceItems(
                itemsAdapter,
                selectedItem
            ) { dialogInterface: DialogInterface, position: Int ->
                dialogInterface.dismiss()
                // The selection is saved and AbsApplication.killApp is called right away, with no
                // confirmation.
                val item = itemsAdapter.getItem(position)
                PreferencesHelperImpl.saveApiEnvironment(activity, item!!)
                AbsApplication.killApp(activity, true)
            }
            dialogBuilder.show()
        }

        /**
         * @param context the context used to start the activity
         */
        fun freshStart(context: Context) {
            // Launches a new instance with a plain intent and no extra flags.
            context.startActivity(Intent(context, MainNavigationActivity::class.java))
        }

        /**
         * Holds the activity statically until onDestroy clears it; the lint check for this is
         * suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var currentInstance: MainNavigationActivity? = null

        /**
         * @return the current instance
         */
        val instance: MainNavigationActivity?
            get() = currentInstance

        /**
         * kill the current instance, if there is one, else silent
         */
        fun killInstance() {
            // Does nothing when no instance is alive.
            currentInstance?.finish()
        }

        /**
         * forwards a retry click to the current instance
         */
        fun staticOnRetryClicked() {
            // Does nothing when no instance is alive.
            currentInstance?.onRetryClicked()
        }

        /**
         * show the next screen of the app
         *
         * @param screenData the data of the screen to show
         */
        fun staticShowScreen(screenData: Bundle) {
            // Commands sent while no activity is alive are dropped.
            currentInstance?.doShowScreen(screenData)
        }

        fun staticSetFullscreenFromChild(value: Boolean, child: Any) {
            // Does nothing when no instance is alive; the child is handed on to setFullscreen.
            currentInstance?.setFullscreen(value, child)
        }

        fun staticCloseScreen(activity: Activity? = null, data: Bundle) {
            // Only the data is forwarded; the activity argument is not read.
            currentInstance?.doCloseScreen(data)
        }

        /**
         * Lives in the companion, so once the popup has been requested it stays blocked for every
         * later activity instance in the process.
         */
        private var isLocationAlreadyRequested = false
        fun requestLocationPermission() {
            // Does nothing when no instance is alive.
            currentInstance?.requestLocationPermission()
        }

    }

}
