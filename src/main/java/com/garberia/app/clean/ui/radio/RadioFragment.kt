/*
 * Shows the radio screen: the current program's image, title and on-air time, the next program's
 * title, an animated equalizer and a play button, all fed by LiveData from a view model made
 * through UiInternalModule. onCreateView inflates the layout, caches the views, sizes the image to
 * half the screen height and sets up the toolbar. bindData then observes each LiveData against the
 * view lifecycle and sends play button clicks back to the view model. Observers only reveal or
 * update views on non-null values, and a configuration change re-reads the image's side margins
 * from resources.
 */
package com.garberia.app.clean.ui.radio

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garberia.R
import com.garberia.app.clean.ui.common.fragment.AbsFragment
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer

class RadioFragment : AbsFragment<RadioFragment.ViewModelContract>() {

    companion object {

        /**
         * Use this factory method to create an instance of this fragment
         */
        fun newInstance(args: Bundle?) = RadioFragment().apply {
            // With a null bundle, arguments stay unset, so the later lookup of "title" finds
            // nothing and no toolbar title is set.
            if (args != null) {
                this.arguments = args
            }
        }
    }

    /**
     * Views
     */
    private lateinit var currentProgramTitle: TextView
    /**
     * Each of these is assigned in onCreateView; bindData and the image sizing helpers read them,
     * so they must run after inflation or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var currentProgramTime: TextView
    private lateinit var currentProgramImage: ImageView
    private lateinit var nextProgramTitle: TextView
    private lateinit var playButton: View
    private lateinit var equalizer: ImageView
    private lateinit var separator: View
    private lateinit var programBullet: View


    /**
     * View model
     */
    override lateinit var viewModel: ViewModelContract

    override fun createViewModel(context: Context, args: Bundle?): ViewModelContract {
        /**
         * Create view model using UiInternalModule
         */
        return UiInternalModule.provideFragmentViewModelFactory().createRadioViewModel(
            this,
            this,
            args
        )
    }

    override fun bindData(viewModel: ViewModelContract) {

        // Observing with viewLifecycleOwner detaches every observer when the view is destroyed, so
        // no callback writes into views of a dead layout; a null URL keeps whatever image is
        // already shown.
        viewModel.currentProgramImageUrl.observe(viewLifecycleOwner, Observer { url ->
            if (url != null) {
                BitmapDownloader.loadBitmapIntoImageView(
                    currentProgramImage,
                    url,
                    R.drawable.placeholder_logo_dark_square,
                    UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX
                )
            }
        })

        viewModel.currentProgramTitle.observe(viewLifecycleOwner, Observer { title ->
            if (title != null) {
                currentProgramTitle.text = title
                currentProgramTitle.visibility = View.VISIBLE
            }
        })

        viewModel.currentProgramTime.observe(viewLifecycleOwner, Observer { time ->
            if (time != null) {
                // The time is shown after a fixed label, so "10:00" becomes "EN DIRECT : 10:00",
                // and the bullet appears together with it; no observer here hides either again.
                currentProgramTime.text = "EN DIRECT : $time"
                currentProgramTime.visibility = View.VISIBLE
                programBullet.visibility = View.VISIBLE
            }
        })

        viewModel.nextProgramTitle.observe(viewLifecycleOwner, Observer { title ->
            if (title != null) {
                // The next title gets its own label and brings the separator into view with it.
                nextProgramTitle.text = "À suivre : $title"
                nextProgramTitle.visibility = View.VISIBLE
                separator.visibility = View.VISIBLE
            }
        })

        viewModel.isEqualizerVisible.observe(viewLifecycleOwner, Observer { visible ->
            if (visible != null){
                if (visible){
                    equalizer.visibility = View.VISIBLE
                    // The drawable is cast to Animatable, so the layout must give the equalizer an
                    // animatable drawable or this throws ClassCastException; the isRunning check
                    // stops a redelivered true value from restarting the animation.
                    if (!(equalizer.drawable as Animatable).isRunning)
                        (equalizer.drawable as Animatable).start()
                }else{
                    // The animation is stopped before the view goes GONE so it does not keep
                    // running while hidden.
                    if ((equalizer.drawable as Animatable).isRunning)
                        (equalizer.drawable as Animatable).stop()
                    equalizer.visibility = View.GONE
                }
            }
        })

        viewModel.isPlayButtonVisible.observe(viewLifecycleOwner, Observer { visible ->
            if (visible != null){
                if (visible){
                    playButton.visibility = View.VISIBLE
                }else{
                    // INVISIBLE rather than GONE keeps the button's space, so the views
                    // constrained to it do not shift.
                    playButton.visibility = View.INVISIBLE
                }
            }
        })

        /**
         * Click listener
         */
        playButton.setOnClickListener {
            // The click is only forwarded; any change to the button comes back through
            // isPlayButtonVisible.
            viewModel.onPlayButtonClicked()
        }
    }

    override fun getViewModelContract(): Class<*> = ViewModelContract::class.java

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_radio, container, false)

        /**
         * Find views
         */
        currentProgramTitle = view.findViewById(R.id.currentProgramTitle)
        currentProgramTime = view.findViewById(R.id.currentProgramTime)
        currentProgramImage = view.findViewById(R.id.currentProgramImage)
        nextProgramTitle = view.findViewById(R.id.nextProgramTitle)
        playButton = view.findViewById(R.id.playButton)
        equalizer = view.findViewById(R.id.equalizer)
        separator = view.findViewById(R.id.separator)
        programBullet = view.findViewById(R.id.programBullet)

        // The height is fixed once per view creation; a configuration change does not call this
        // again.
        setCurrentProgramImageHeight()

        /*
        * Handle the toolbar logo and title
        */
        val useCustomRadioLogo = context?.resources?.getBoolean(R.bool.use_radio_custom_logo) == true
        // If context is null the comparison is false and the title branch runs; the logo branch
        // acts on the parent fragment, the other branch on this fragment.
        if (useCustomRadioLogo) {
            // Hide the custom Toolbar title
            AppToolBarHelper.hideCustomToolBarTitle(parentFragment)
            // Show the radio logo
            AppToolBarHelper.showCustomToolBarLogo(parentFragment, R.drawable.app_toolbar_logo_radio)
        } else {
            // The "title" value is cast to String and throws if it is another type; when absent
            // the title is left as it was but the logo is still hidden.
            arguments?.get("title")?.let {
                // Set the toolbar title to the received title
                AppToolBarHelper.setCustomToolbarTitle(
                    this@RadioFragment,
                    it as String
                )
                // Show the custom Toolbar title
                AppToolBarHelper.showCustomToolBarTitle(this@RadioFragment)
            }
            // Hide the toolbar logo
            AppToolBarHelper.hideCustomToolBarLogo(this@RadioFragment)
        }
        // Set the radio universe background color on the toolbar
        AppToolBarHelper.setAppToolbarBackgroundColor(
            this@RadioFragment,
            R.color.radio_universe_color
        )

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applying the margins picks up the dimension resource for the new configuration, for
        // example a different value under a landscape qualifier.
        applyCurrentProgramImageMargins()
    }

    private fun applyCurrentProgramImageMargins() {
        context?.let {
            val marginDimensionRID = R.dimen.radio_image_lateral_margin
            // The cast requires the image's parent to be a ConstraintLayout.
            val imageViewLayoutParams = currentProgramImage.layoutParams as ConstraintLayout.LayoutParams
            imageViewLayoutParams.rightMargin = DimensionHelper.getDimensionPixelSize(it, marginDimensionRID)
            imageViewLayoutParams.leftMargin = DimensionHelper.getDimensionPixelSize(it, marginDimensionRID)
            // Assigning the params back is what makes the view lay itself out again with the new
            // margins.
            currentProgramImage.layoutParams = imageViewLayoutParams
        }
    }

    private fun setCurrentProgramImageHeight() {
        /**
         * We allocate 50% of the screen height to the image
         */
        val layoutParams = currentProgramImage.layoutParams
        val context = currentProgramImage.context
        // A 1920 px screen gives 960 px; toInt truncates, so 1921 px gives 960.5 and then 960.
        layoutParams.height = (DimensionHelper.getScreenHeight(context) * 0.5).toInt()
        currentProgramImage.layoutParams = layoutParams
    }

    /**
     * Each LiveData drives one group of views in bindData; the fragment only reads them and
     * reports clicks through onPlayButtonClicked.
     */
    interface ViewModelContract : AbsFragment.ViewModelContract {
        val currentProgramTitle: LiveData<String>
        val currentProgramTime: LiveData<String>
        val currentProgramImageUrl: LiveData<String>
        val nextProgramTitle: LiveData<String>
        val isEqualizerVisible: LiveData<Boolean>
        val isPlayButtonVisible: LiveData<Boolean>

        fun onPlayButtonClicked()
    }
}
