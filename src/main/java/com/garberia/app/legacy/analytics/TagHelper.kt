/*
 * Centralizes analytics for screens and content by combining XitiHelper page tags, OneNextHelper
 * tags, BatchHelper events and the application's adjustProvider events. Each method chooses the
 * Xiti level-2 category (home, audio, article or video) and the chapter or page fields for one
 * kind of screen. tagFragmentVisible is the only stateful path: it skips secondary, nested and tab
 * fragments and drops repeats of the same fragment within one second through a weak timestamp map.
 * It then dispatches on the fragment's class. Because this is a singleton object, that map is
 * shared by all callers.
 */
package com.garberia.app.legacy.analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garberia.app.clean.ui.list.article.ArticleListFragment
import com.garberia.app.clean.ui.list.dynamic.GetPageFragment
import com.garberia.app.clean.ui.list.video.VideoListFragment
import com.garberia.app.clean.ui.liveaudio.LiveAudioPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoDailyMotionPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoFragment
import com.garberia.app.legacy.analytics.batch.BatchHelper
import com.garberia.app.legacy.analytics.onenext.OneNextHelper
import com.garberia.app.legacy.analytics.xiti.XitiHelper
import com.garberia.app.legacy.application.AbsAdjustProvider
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.fragment.DualPaneFragment
import com.garberia.app.legacy.fragment.MenuFragment
import com.garberia.app.legacy.fragment.PodcastChannelListFragment
import com.garberia.app.legacy.fragment.PodcastItemListFragment
import com.garberia.app.legacy.fragment.PodcastProgramListFragment
import com.garberia.app.legacy.fragment.ShowTabsFragment
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.video.entity.Video
import java.util.Calendar
import java.util.WeakHashMap

/**
 * A helper class that centralized the tagging of the live station, various fragments and so on..
 *
 * It's currently a mix of Xiti, OneNext and Batch calls.
 *
 */
object TagHelper : Loggable {

    /**
     * Holds the last time each fragment was tagged. Weak keys let entries vanish once a fragment
     * is garbage collected, so the map does not keep fragments alive.
     */
    private val lastFragmentVisibleTimes = WeakHashMap<Fragment, Long>()
    /**
     * Minimum gap between two tags of the same fragment; a call made less than this many
     * milliseconds after the last tag is dropped.
     */
    private const val maxFragmentVisibleTimeMs = 1000L

    /**
     * Tags a screen under the home level-2 category with the title as page name, then sends the
     * OneNext tag; no throttling applies here.
     */
    fun tagScreenShown(activity: Activity, title: String) {
        XitiHelper.sendViewTag(
            context = activity,
            level2 = XitiHelper.getTagLevel2Home(activity),
            chapter1 = null,
            chapter2 = null,
            pageName = title,
        )
        OneNextHelper.sendTag()
    }

    @Deprecated(
        message = """tagging will be called by Screen Gateway""",
    )
    fun tagFragmentVisible(fragment: Fragment) {
        // This AbsFragment is the legacy base class; the clean one is matched further down by its
        // fully qualified name.
        if (fragment is AbsFragment) {
            if (fragment.isMultiPaneSecondaryFragment == true ||
                fragment.isNested == true ||
                fragment.isTabFragment == true
            ) {
                // we only want to tag a top level view once.
                return
            }
        }

        // Returning here before the timestamp is written means a detached fragment does not start
        // a throttle window.
        val activity: FragmentActivity = fragment.activity ?: return

        // controlling excessive tagging by intercepting fragment visible if it's
        // been too recent (aka. very less then 1 second visible) since last tagging
        val nowMillis = Calendar.getInstance().timeInMillis
        val lastFragmentVisibleTime: Long? = lastFragmentVisibleTimes[fragment]
        // Example: a fragment tagged at 10000 ms calls again at 10400, giving 400 < 1000, so the
        // call is dropped without updating the time. A call at 11000 gives 1000, which is not
        // less, so it tags.
        if (lastFragmentVisibleTime != null && nowMillis - lastFragmentVisibleTime < maxFragmentVisibleTimeMs) {
            return
        }
        // Written before the class dispatch, so a fragment matching no branch below still records
        // a time even though nothing is sent.
        lastFragmentVisibleTimes[fragment] = nowMillis

        if (fragment is com.garberia.app.clean.ui.common.fragment.AbsFragment<*>) {
            // A missing title only logs a warning; the OneNext tag below is still sent.
            fragment.viewModel.fragmentTitle?.let {
                XitiHelper.sendViewTag(
                    context = activity,
                    level2 = XitiHelper.getTagLevel2Home(activity),
                    chapter1 = null,
                    chapter2 = null,
                    pageName = it,
                )
            } ?: Log.w(logTag(), "ViewModel has no title !")
            OneNextHelper.sendTag()
        } else if (fragment is PodcastChannelListFragment) {
            // Audio category with the title as chapter; without a title no Xiti tag and no warning
            // is produced, but OneNext still fires.
            fragment.getTitle()?.let {
                XitiHelper.sendViewTag(
                    context = activity,
                    level2 = XitiHelper.getTagLevel2Audio(activity),
                    chapter1 = it,
                    chapter2 = null,
                    pageName = null,
                )
            }
            OneNextHelper.sendTag()
        } else if (fragment is PodcastItemListFragment) {
            // Sends only when a channel title exists: program title as chapter1, channel title as
            // chapter2, and a page name derived from the channel URL.
            fragment.getChannelTitle()?.let {
                XitiHelper.sendViewTag(
                    context = activity,
                    level2 = XitiHelper.getTagLevel2Audio(activity),
                    chapter1 = fragment.getProgramTitle(),
                    chapter2 = it,
                    pageName = XitiHelper.getPageNameFromPodcastChannelUrl(fragment.getChannelUrl()),
                )
            }
            OneNextHelper.sendTag()
        } else if (fragment is PodcastProgramListFragment ||
            fragment is ArticleListFragment ||
            fragment is VideoListFragment ||
            fragment is MenuFragment ||
            fragment is DualPaneFragment ||
            fragment is LiveAudioPlayerFragment ||
            fragment is LiveVideoFragment ||
            fragment is LiveVideoDailyMotionPlayerFragment ||
            fragment is ShowTabsFragment ||
            fragment is GetPageFragment
        ) {
            (fragment as AbsFragment).getTitle()?.let {
                // The cast above assumes each listed class extends the legacy AbsFragment; adding
                // one that does not would throw ClassCastException before any tag is sent.
                XitiHelper.sendViewTag(
                    context = activity,
                    level2 = XitiHelper.getTagLevel2Home(activity),
                    chapter1 = null,
                    chapter2 = null,
                    pageName = it,
                )
            } ?: Log.w(logTag(), "Fragment has no title !")
            OneNextHelper.sendTag()
        }
    }

    /**
     * Article view: section and subsection become chapters and the page name comes from the long
     * URL. Adjust, OneNext and Batch are then called in that order.
     */
    fun tagArticleFragment(context: Context, article: DetailedArticle) {
        val section = article.section
        XitiHelper.sendViewTag(
            context = context,
            level2 = XitiHelper.getTagLevel2Article(context),
            chapter1 = section,
            chapter2 = article.subSection,
            pageName = XitiHelper.getPageNameFromArticleUrl(article.longUrl),
        )

        AbsApplication.appInstance.adjustProvider.trackEvent(AbsAdjustProvider.EventType.ARTICLE)
        OneNextHelper.sendTag()

        // A null section becomes "unknown" for Batch, while Xiti above received the null chapter
        // as is.
        BatchHelper.tagContentRead(section ?: "unknown", "article")
    }

    /**
     * Mirrors tagArticleFragment for video pages, with the video level-2 category, no subsection
     * and the Adjust VIDEO_PAGE event.
     */
    fun tagVideoArticleFragment(context: Context, video: Video) {
        val section = video.section
        XitiHelper.sendViewTag(
            context = context,
            level2 = XitiHelper.getTagLevel2Video(context),
            chapter1 = section,
            chapter2 = null,
            pageName = XitiHelper.getPageNameFromArticleUrl(video.longUrl),
        )

        AbsApplication.appInstance.adjustProvider.trackEvent(AbsAdjustProvider.EventType.VIDEO_PAGE)
        OneNextHelper.sendTag()

        // Same fallback: a null section is reported to Batch as "unknown", with content type
        // video.
        BatchHelper.tagContentRead(section ?: "unknown", "video")
    }

    /**
     * Tags a page view for a loaded menu item.
     */
    fun tagMenuItemUrlLoaded(
        title: String,
        context: Context,
    ) {
        // Only a Xiti home page tag is sent here; unlike tagScreenShown, there is no OneNext call.
        XitiHelper.sendViewTag(
            context = context,
            level2 = XitiHelper.getTagLevel2Home(context),
            chapter1 = null,
            chapter2 = null,
            pageName = title,
        )
    }

    /**
     * @param label Name of the tab which is clicked
     */
    fun tagBottomBarClicked(label: String) {
        // Batch only; no Xiti page view is produced for tab clicks.
        BatchHelper.tagBottomBarClicked(label)
    }

    /**
     * @param label Name of the item which is clicked
     */
    fun tagMenuItemClicked(label: String) {
        BatchHelper.tagMenuItemClicked(label)
    }

    /**
     * Tracks the Dailymotion live web view being loaded.
     */
    fun tagDailymotionWebViewLoaded() {
        // Adjust only, with no Xiti or OneNext tag.
        AbsApplication.appInstance.adjustProvider.trackEvent(AbsAdjustProvider.EventType.VIDEO_LIVE)
    }

    /**
     * Called when the vertical live onboarding CTA is clicked
     */
    fun tagVerticalLiveOnBoardingDiscoverClicked() {
        // Adjust only, like the close variant below; each onboarding button maps to its own event
        // type.
        AbsApplication.appInstance.adjustProvider
            .trackEvent(AbsAdjustProvider.EventType.VERTICAL_LIVE_ON_BOARDING_DISCOVER)
    }

    /**
     * Called when the vertical live onboarding Close button is clicked
     */
    fun tagVerticalLiveOnBoardingCloseClicked() {
        AbsApplication.appInstance.adjustProvider
            .trackEvent(AbsAdjustProvider.EventType.VERTICAL_LIVE_ON_BOARDING_CLOSE)
    }
}
