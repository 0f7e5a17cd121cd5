/*
 * Header for a single podcast program: the action bar title comes from the "program_title"
 * argument and the data comes from a PodcastProgramViewModel scoped to this fragment. When
 * updateUiFromData receives a program, it first lets the base class update, then refreshes the
 * header image and summary only where the new data calls for it.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.garberia.R
import com.garberia.app.legacy.fragment.base.AbsPodcastHeaderFragment
import com.garberia.app.legacy.helper.StringHelper
import com.garberia.app.legacy.viewmodel.PodcastProgramViewModel
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.domain.audio.entity.PodcastProgram

/**
 * Header fragment for each program.
 */
class PodcastProgramHeaderFragment :
    AbsPodcastHeaderFragment<PodcastProgram>() {

    override val actionBarTitle: String?
        get() = arguments?.getString("program_title")

    override fun getResourceViewModelImpl(): AbsResourceViewModel<PodcastProgram> =
        ViewModelProviders.of(this).get(
            PodcastProgramViewModel::class.java
        )

    override fun updateUiFromData(data: PodcastProgram) {
        super.updateUiFromData(data)
        // The image is set up only when the program's URL differs from the value held in the image
        // view's tag under R.id.image_url_key, so repeated updates carrying the same URL skip the
        // image setup.
        if (data.imageUrl != imageView.getTag(R.id.image_url_key)) {
            setupPodcastHeaderImage(data.imageUrl)
        }
        // A summary that StringHelper.isEmpty treats as empty leaves the summary view as it was.
        if (!StringHelper.isEmpty(data.summary)) {
            setupPodcastHeaderSummary(data.summary)
        }
    }

    companion object {
        /**
         * Instantiate the fragment
         *
         * @param endpointUrl The url of the podcast to open the program from
         * @param programTitle The title of the program
         * @return The view fragment.
         */
        fun newInstance(endpointUrl: String?, programTitle: String): PodcastProgramHeaderFragment {
            val fragment = PodcastProgramHeaderFragment()
            val args = Bundle()
            args.putString("program_title", programTitle)
            // "program_title" is always stored, while "endpoint_url" is written only when present,
            // so readers of that key can get null.
            if (endpointUrl != null) {
                args.putString("endpoint_url", endpointUrl)
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
