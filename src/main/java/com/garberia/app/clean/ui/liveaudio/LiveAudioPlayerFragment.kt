/*
 * Builds a list screen from four values that load separately: a show list, the current Program,
 * the live stream URL string and a poll Item. Each successful Resource stores its value in a
 * field, and once all four are set createWrappersImpl emits the slider, the live audio item and,
 * unless the poll is TYPE_EMPTY, a separator and a poll row. Playback state updates redraw only
 * position 1, with the state passed as the payload. Autoplay starts playback when the "autoplay"
 * argument is true and the data is ready, either on resume or when the mandatory data loads, and
 * then clears the flag.
 */
package com.garberia.app.clean.ui.liveaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.audio.model.live.LiveAudioStateImpl
import com.garberia.app.legacy.fragment.base.AbsListMultipleSourceFragment
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.GetPageFragmentWrapperFactory
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.holder.PollHolder
import com.garberia.app.legacy.recycler.holder.SliderShowItemHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.LiveAudioPollSeparatorWrapper
import com.garberia.app.legacy.recycler.wrapper.LiveAudioPollWrapper
import com.garberia.app.legacy.recycler.wrapper.LiveAudioWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.page.entity.Item
import com.garberia.domain.programs.Program
import java.util.LinkedList

// Shows the live audio player together with the shows slider and the optional poll.
class LiveAudioPlayerFragment : AbsListMultipleSourceFragment() {
    /**
     * Each of these four fields is filled by a Resource of matching type, and together they decide
     * isDataReady. They keep their last value, so a later Resource of one type rebuilds the list
     * from the stored values of the others.
     */
    private var audioLiveUrl: String? = null
    /**
     * The last received playback state, sent as the change payload for position 1.
     */
    private var liveAudioState: AudioStateImpl = AudioStateImpl.STOPPED
    private var currentProgram: Program? = null
    private var audioLivePoll: Item? = null
    private var showList: MutableList<ShowImpl>? = null

    override fun onResume() {
        super.onResume()
        autoPlayIfAny()
    }

    /**
     * A LiveAudioStateImpl only redraws the live item. A successful Resource is turned into
     * wrappers. Any other status gets nothing here beyond the superclass call.
     */
    override fun updateUiFromData(data: Any?) {
        super.updateUiFromData(data)

        try {
            if (data is LiveAudioStateImpl) {
                liveAudioState = data.state
                refreshLiveAudioItem()
            } else if (data is Resource<*> && data.status == Status.SUCCESS) {
                // A Program that arrives after the list is built only redraws the live item
                // instead of the whole list.
                val isProgramUpdate = data.data is Program && currentProgram != null
                // The result stays empty until all four values are present, so partial data leaves
                // the adapter untouched.
                val newWrappers = createWrappersImpl(data)
                if (newWrappers.isNotEmpty()) {
                    (recyclerView.adapter as WrapperAdapter<Any?>).setWrappers(newWrappers)
                    // isProgramUpdate was computed before createWrappersImpl stored the Program.
                    // The first Program therefore takes the full-refresh branch and scrolls to the
                    // top, and only later Programs redraw just position 1.
                    if (isProgramUpdate) {
                        recyclerView.adapter?.notifyItemChanged(1)
                    } else {
                        recyclerView.adapter?.notifyDataSetChanged()
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building or applying the wrappers is reported through
            // showError(false) instead of propagating.
            showError(false)
        }
    }

    override fun createWrappersImpl(data: Any?): MutableList<AbsWrapper<*>> {
        val context = activity ?: throw IllegalStateException("No Activity found, cannot create wrappers!")
        val wrapperList = LinkedList<AbsWrapper<*>>()

        if (data is Resource<*>) {
            val model = data.data
            // Only a non-empty list whose first element is a ShowImpl is kept. An empty list
            // matches none of the branches and is dropped, so showList stays null and the list is
            // not built.
            if (model is List<*> && model.isNotEmpty()) {
                if (model[0] is ShowImpl) {
                    showList = model as MutableList<ShowImpl>
                }
            } else if (model is Program) {
                currentProgram = model
            } else if (model is String) {
                audioLiveUrl = model
            } else if (model is Item) {
                audioLivePoll = model
            }

            // Once every field is set, each later Resource rebuilds the whole list from the stored
            // values.
            if (isDataReady) {
                wrapperList.add(
                    GetPageFragmentWrapperFactory.getHomeTopSliderWrapper(
                        showList!!
                    )
                )

                // A null height leaves the live item at its default height.
                val height = if (configProvider.isLiveAudioItemOptimalHeightEnabled(context)) {
                    // An empty poll (Item.TYPE_EMPTY) gets no poll rows below it, so the live item
                    // takes the larger height ratio.
                    getOptimalLiveItemHeight(audioLivePoll!!.typeCode != Item.TYPE_EMPTY)
                } else {
                    null
                }
                wrapperList.add(LiveAudioWrapper(currentProgram, audioLiveUrl!!, height))

                // The separator is added before the poll, so the poll rows always sit at positions
                // 2 and 3.
                if (audioLivePoll!!.typeCode != Item.TYPE_EMPTY) {
                    wrapperList.add(LiveAudioPollSeparatorWrapper(null))
                    wrapperList.add(LiveAudioPollWrapper(audioLivePoll!!))
                }

                // This runs on every full build, not only the first. Because autoplay clears its
                // flag, playback is not restarted.
                onMandatoryDataLoaded()
            }
        }

        return wrapperList
    }

    override fun onMandatoryDataLoaded() {
        super.onMandatoryDataLoaded()
        autoPlayIfAny()
    }

    /**
     * The view model is keyed by the poll_page_id argument. A missing id fails fast instead of
     * loading nothing.
     */
    override fun getMultipleDataSourceViewModelImpl(): LiveAudioViewModel {
        return arguments?.getString("poll_page_id")?.run {
            LiveAudioViewModel.create(
                this
            )
        }
            ?: throw IllegalArgumentException("poll_page_id argument is missing!")
    }

    override fun getRecyclerEventsListener(): RecyclerEventListener =
        object : RecyclerEventListener {
            // Nothing happens while the fragment is detached. Slider clicks open ShowsScreen with
            // the show id and title. Poll clicks carrying an Item open ArticleScreen with the
            // item's ids, type and URL.
            override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
                if (activity != null) {
                    if (caller is SliderShowItemHolder) { // if the caller is the slider item list
                        MainNavigationActivity.staticShowScreen(
                            Bundle().apply {
                                putSerializable(Screen.ScreenId.name, Screen.ShowsScreen)
                                businessObject as ShowImpl
                                putInt("show_id", businessObject.id)
                                putString("show_title", businessObject.programTitle)
                            })
                    } else if (caller is PollHolder && businessObject is Item) {
                        MainNavigationActivity.staticShowScreen(
                            Bundle().apply {
                                putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
                                with(businessObject) {
                                    putLong("item_id", itemId)
                                    putLong("category_id", categoryId)
                                    putInt("item_type", typeCode)
                                    putString("url", webArticleUrl)
                                }
                            })
                    }
                }
            }
        }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)

        // To prevent the "glitch" when we refresh the live audio item UI
        val itemAnimator = recyclerView.itemAnimator
        // Turning off change animations stops each notifyItemChanged(1) from cross-fading the live
        // item.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        return view
    }

    override fun getTitle(): String? {
        return arguments?.getString("title")
    }

    override val actionBarTitle: String?
        get() = getTitle()

    @ColorRes
    override fun getBackgroundColorResId(): Int? {
        return R.color.primary
    }

    override val isSwipeToRefreshEnabled: Boolean
        get() = true

    /**
     * The space below the slider is scaled by a ratio. For example, a recycler height of 1000
     * minus 150, 20 and 30 leaves 800, which gives 640 with a poll (0.8) or 760 without (0.95). If
     * there is no context, the height is 0.
     */
    private fun getOptimalLiveItemHeight(hasPoll: Boolean): Int {
        return context?.let {
            val titleHeight = DimensionHelper.getDimensionPixelSize(it, R.dimen.slider_show_item_size)
            val sliderTopMargin = DimensionHelper.getDimensionPixelSize(it, R.dimen.slider_show_margin_top)
            val sliderBottomMargin = DimensionHelper.getDimensionPixelSize(it, R.dimen.slider_show_margin_bottom)
            ((recyclerView.height - titleHeight - sliderTopMargin - sliderBottomMargin) *
                    if (hasPoll) LIVE_AUDIO_ITEM_SMALLER_HEIGHT_RATIO else LIVE_AUDIO_ITEM_HEIGHT_RATIO).toInt()
        } ?: 0
    }

    /**
     * The payload lets the holder update in place instead of rebinding fully.
     */
    private fun refreshLiveAudioItem() {
        // The live audio item sits right after the shows slider
        recyclerView.adapter?.notifyItemChanged(1, liveAudioState)
    }

    /**
     * Clearing the flag in the arguments keeps later resumes or rebuilds from starting playback
     * again.
     */
    private fun autoPlayIfAny() {
        if (arguments?.getBoolean("autoplay", false) == true && isDataReady) {
            playAudio()
            arguments?.putBoolean("autoplay", false)
        }
    }

    /**
     * Playback is skipped silently unless both the URL and the program are present.
     */
    private fun playAudio() {
        context?.run {
            if (this@LiveAudioPlayerFragment.audioLiveUrl != null && currentProgram != null) {
                AudioHelper.playLive(
                    this,
                    AudioTrackFactory.createLiveAudioTrack(
                        this@LiveAudioPlayerFragment.audioLiveUrl!!,
                        currentProgram!!.title,
                        currentProgram!!.image
                    )
                )
            }
        }
    }

    private val isDataReady: Boolean
        get() = currentProgram != null && showList != null && audioLiveUrl != null && audioLivePoll != null

    companion object {

        private const val LIVE_AUDIO_ITEM_HEIGHT_RATIO = 0.95f
        private const val LIVE_AUDIO_ITEM_SMALLER_HEIGHT_RATIO = 0.8f

        /**
         * The autoplay value is copied from data and is false when data is null. A null pollPageId
         * is stored as-is and later makes the view model lookup throw.
         */
        fun newInstance(
            title: String? = null,
            pollPageId: String?,
            data: Bundle?
        ): LiveAudioPlayerFragment {
            return LiveAudioPlayerFragment().apply {
                arguments = Bundle().apply {
                    title?.let { putString("title", it) }
                    putString("poll_page_id", pollPageId)
                    putBoolean("autoplay", data?.getBoolean("autoplay") ?: false)
                }
            }
        }
    }

}
