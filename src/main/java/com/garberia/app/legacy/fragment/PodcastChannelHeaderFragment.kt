/*
 * Shows the header for one podcast channel, fed with PodcastChannel data by the channel view model
 * and handed to the base header class. Each data update also refreshes the image and summary, and
 * the action bar title comes from the channel_title argument.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.garberia.R
import com.garberia.app.legacy.fragment.base.AbsPodcastHeaderFragment
import com.garberia.app.legacy.helper.StringHelper
import com.garberia.app.legacy.viewmodel.PodcastChannelViewModel
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastChannelHeaderFragment : AbsPodcastHeaderFragment<PodcastChannel>() {

    private val viewModel: PodcastChannelViewModel by viewModels()

    override val actionBarTitle: String?
        get() = arguments?.getString("channel_title")

    override fun getResourceViewModelImpl(): AbsResourceViewModel<PodcastChannel> =
        viewModel

    override fun updateUiFromData(data: PodcastChannel) {
        super.updateUiFromData(data)

        // Image setup runs only when the channel's URL differs from the value tagged on the image
        // view under image_url_key, so an update with an unchanged URL skips it.
        if (data.imageUrl != imageView.getTag(R.id.image_url_key)) {
            setupPodcastHeaderImage(data.imageUrl)
        }

        // An empty summary makes no call, leaving the header summary as it was.
        if (!StringHelper.isEmpty(data.summary)) {
            setupPodcastHeaderSummary(data.summary)
        }
    }

    companion object {

        fun newInstance(endpointUrl: String?, channelTitle: String?, programTitle: String?): PodcastChannelHeaderFragment {
            val fragment = PodcastChannelHeaderFragment()
            val args = Bundle()
            args.putString("program_title", programTitle)
            args.putString("channel_title", channelTitle)
            // When the URL is absent the key is left out, and reading it back still yields null.
            if (endpointUrl != null) {
                args.putString("endpoint_url", endpointUrl)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
