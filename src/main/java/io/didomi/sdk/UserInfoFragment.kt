/*
 * Shows the user's info text in a bottom-sheet dialog, where a copy button puts that text on the
 * clipboard and briefly swaps an icon for a "copied" label. onCreate builds the view model from
 * the SDK instance's repositories and triggers a shown event. onCreateView binds the view model's
 * texts, or returns null when onCreate could not build it. onStart forces the sheet open. Each
 * copy restarts a Timer whose task posts the revert back to the UI thread, and onDestroyView
 * cancels that timer and drops the view references.
 */
package io.didomi.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.common.extension.fadeOut
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.userinfo.UserInfoViewModel
import io.didomi.sdk.utils.PreferencesTitleUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic

/**
 * Fragment that shows the user info dialog
 */
internal class UserInfoFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so copy and revert use safe calls and do
     * nothing to a view that is gone.
     */
    private var copiedText: TextView? = null
    private var copiedImage: ImageView? = null

    /**
     * Stays uninitialized when the SDK instance throws DidomiNotReadyException, which onCreateView
     * checks before touching it.
     */
    private lateinit var viewModel: UserInfoViewModel

    /**
     * At most one pending revert: each copy cancels and replaces it, and onDestroyView cancels it.
     */
    private var revertTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Get SDK repositories
            val didomiInstance = Didomi.getInstance()

            // The view model is obtained through getModel(this) with the instance's configuration,
            // consent, context, languages and user repositories.
            viewModel = ViewModelsFactory.createUserInfoViewModelFactory(
                didomiInstance.configurationRepository,
                didomiInstance.consentRepository,
                didomiInstance.contextHelper,
                didomiInstance.languagesHelper,
                didomiInstance.userRepository
            ).getModel(this)

            // Send an event to notify we are opening the user info screen
            didomiInstance.apiEventsRepository.triggerUIActionShownVendorsEvent()
        } catch (e: DidomiNotReadyException) {
            // The event trigger sits after the view model inside the try, so a failure here skips
            // both and the dialog is dismissed instead.
            Log.w("Trying to create fragment when SDK is not ready; abort.")
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no view model there is nothing to bind, so no content view is created.
        if (!this::viewModel.isInitialized) return null
        val view = View.inflate(context, R.layout.fragment_user_info, null)
        PreferencesTitleUtil.displayPreferencesTitle(view, viewModel.appTitle)

        // Setup action for close button
        view.findViewById<ImageButton>(R.id.button_preferences_close).setOnClickListener {
            dismiss()
        }

        // Find content view
        val contentTitleText = view.findViewById<TextView>(R.id.user_info_title)
        contentTitleText.text = viewModel.contentTitle

        val contentText = view.findViewById<TextView>(R.id.user_info_content_text)
        contentText.text = viewModel.contentText

        view.findViewById<View>(R.id.user_info_content_button).setOnClickListener {
            copyToClipboard()
        }

        // Copied state starts hidden
        copiedImage = view.findViewById(R.id.user_info_copied_image)
        // The label starts invisible while the icon shows, and copyToClipboard swaps the two.
        copiedText = view.findViewById<TextView>(R.id.user_info_copied_text)?.apply {
            text = viewModel.copiedLabel
            visibility = View.INVISIBLE
        }

        return view
    }

    override fun onDestroyView() {
        copiedText = null
        copiedImage = null
        revertTimer?.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // If the dialog or its bottom-sheet container is missing, the sheet keeps its default
        // behavior.
        val bottomSheetInternal = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        // The sheet opens expanded, cannot be hidden by dragging, and gets a large peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false
        behavior.peekHeight = 5000
    }

    private fun copyToClipboard() {
        // Fade the icon out and replace with text
        copiedImage?.fadeOut(50L)
        copiedText?.fadeIn(50L)

        // Copy to clipboard
        val clipboardManager: ClipboardManager? =
            ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        // The clip's label is the content title and its text is the content text. If the clipboard
        // service is null, nothing is copied, but the copied state still shows because the fades
        // run first.
        clipboardManager?.setPrimaryClip(
            ClipData.newPlainText(
                viewModel.contentTitle,
                viewModel.contentText
            )
        )

        // Clear the revert timer (if it's pending)
        revertTimer?.cancel()

        // Start the revert timer
        revertTimer = Timer()
        // TimerTask.run executes on the Timer's own thread, hence the post to the UI thread. For
        // example, two taps one second apart cancel the first timer, so the revert comes 2000 ms
        // after the second tap, 3000 ms after the first.
        revertTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Run revert state on UI thread
                requireActivity().runOnUiThread {
                    revertCopiedState()
                }
            }
        }, DELAY_REVERT)
    }

    private fun revertCopiedState() {
        // Fade the text out and replace with the icon
        copiedText?.fadeOut(50L, View.INVISIBLE)
        copiedImage?.fadeIn(50L)
    }

    companion object {
        /**
         * Also the tag under which show adds the dialog.
         */
        const val TAG = "io.didomi.dialog.USER_INFO"

        /**
         * Milliseconds between a copy and the revert of the copied state.
         */
        @VisibleForTesting
        const val DELAY_REVERT = 2000L

        /**
         * Shows the user info fragment
         * @param fragmentManager the fragment manager
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Create an instance of the dialog fragment and show it
            val dialog = UserInfoFragment()
            // Each call creates and shows a new instance with this tag.
            dialog.show(fragmentManager, TAG)
        }
    }
}
