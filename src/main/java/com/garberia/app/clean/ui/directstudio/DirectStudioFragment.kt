/*
 * Runs a contact form with pseudo, email, phone and message fields, plus a success dialog the user
 * cannot dismiss. onCreateView looks up the views and attaches the focus and key listeners.
 * bindData then routes each field's text changes, focus changes and button clicks to the view
 * model. It also observes the view model's LiveData to recolor hints and text, toggle the phone
 * description and character counter, show the dialog or open another screen. The view model owns
 * the form state and the fragment only mirrors it, so bindData must run after onCreateView has
 * assigned the lateinit views.
 */
package com.garberia.app.clean.ui.directstudio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.garberia.R
import com.garberia.app.clean.ui.common.fragment.AbsFragment
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.audio.controller.NoMiniPlayerScreen
import com.garberia.app.legacy.helper.AnimationHelper
import com.garberia.app.legacy.helper.AppToolBarHelper

import kotlin.math.roundToInt

class DirectStudioFragment : AbsFragment<DirectStudioFragmentViewModel>(), NoMiniPlayerScreen {
    /**
     * Defines what the view model exposes to this screen: LiveData that bindData observes and
     * callbacks that the view listeners invoke.
     */
    interface ViewModelContract {
        val emailHintTextColor: LiveData<Int>
        val emailTextColor: LiveData<Int>
        val messageCharsLeft: LiveData<Int>
        val messageHintTextColor: LiveData<Int>
        val openNewScreen: LiveData<Bundle>
        val pseudoHintTextColor: LiveData<Int>
        val showMessageCharsLeft: LiveData<Boolean>
        val showPhoneDescription: LiveData<Boolean>
        val showSuccessDialog: LiveData<Boolean>

        fun onEmailTextUpdated(value: String?)
        fun onLegalNoticeViewClicked()
        fun onMessageTextUpdated(value: String)
        fun onMessageViewFocusChanged(hasFocus: Boolean)
        fun onPhoneTextUpdated(value: String)
        fun onPseudoTextUpdated(value: String?)
        fun onSendButtonClicked()
    }

    /**
     * Shows the success layout as a title-less dialog whose size comes from dimension resources,
     * and which neither back press nor outside touch dismisses.
     */
    class SuccessDialogFragment : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.direct_studio_dialog_content_view, container)

        override fun onResume() {
            super.onResume()
            dialog?.let { dialog ->
                val width = resources.getDimension(R.dimen.direct_studio_dialog_width).roundToInt()
                val height = resources.getDimension(R.dimen.direct_studio_dialog_height).roundToInt()

                // Reapplied on every resume, so the window size follows the resources rather than
                // the inflated content.
                dialog.window?.setLayout(width, height)
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)

            // requestFeature has to run before the dialog's content is set, which is why the title
            // is removed here and not after the view is attached.
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            // Reads the overridden isCancelable below, so the dialog itself also ignores back
            // presses and outside touches.
            dialog.setCancelable(isCancelable())

            return dialog
        }

        /**
         * Always false, overriding the DialogFragment setting for every instance.
         */
        override fun isCancelable(): Boolean {
            return false
        }
    }

    override lateinit var viewModel: DirectStudioFragmentViewModel

    /**
     * Hands the base class the contract interface this screen works against.
     */
    override fun getViewModelContract(): Class<ViewModelContract> = ViewModelContract::class.java

    /**
     * Builds the view model from this fragment and the arguments Bundle, which may be null.
     */
    override fun createViewModel(context: Context, args: Bundle?): DirectStudioFragmentViewModel = DirectStudioFragmentViewModel.create(this, this, args)

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed. The let blocks
     * skip null emissions.
     */
    override fun bindData(viewModel: DirectStudioFragmentViewModel) {
        viewModel.pseudoHintTextColor.observe(viewLifecycleOwner, Observer {
            it?.let { color -> pseudoEditText.setHintTextColor(color) }
        })

        viewModel.emailHintTextColor.observe(viewLifecycleOwner, Observer {
            it?.let { color -> emailEditText.setHintTextColor(color) }
        })

        viewModel.emailTextColor.observe(viewLifecycleOwner, Observer {
            it?.let { color -> emailEditText.setTextColor(color) }
        })

        viewModel.messageHintTextColor.observe(viewLifecycleOwner, Observer {
            it?.let { color -> messageEditText.setHintTextColor(color) }
        })

        // Only true opens the dialog; false or null does nothing, and nothing here ever closes the
        // dialog.
        viewModel.showSuccessDialog.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                showSuccessDialog()
            }
        })

        viewModel.showPhoneDescription.observe(viewLifecycleOwner, Observer {
            // INVISIBLE rather than GONE keeps the description's space, so the form does not shift
            // when it toggles.
            it?.let { show -> phoneDescriptionTextView.visibility = if (show) View.VISIBLE else View.INVISIBLE }
        })

        viewModel.showMessageCharsLeft.observe(viewLifecycleOwner, Observer {
            it?.let { show -> characterLeftCounterTextView.visibility = if (show) View.VISIBLE else View.INVISIBLE }
        })

        viewModel.messageCharsLeft.observe(viewLifecycleOwner, Observer {
            it?.let { charsLeft -> characterLeftCounterTextView.text = charsLeft.toString() }
        })

        viewModel.openNewScreen.observe(viewLifecycleOwner, Observer {
            // Each non-null Bundle is handed to the activity's static navigation entry point.
            it?.let { bundle -> MainNavigationActivity.staticShowScreen(bundle) }
        })

        sendButton.setOnClickListener {
            viewModel.onSendButtonClicked()
            // The keyboard is hidden only after the view model has been told of the click.
            forceHideKeyboard(messageEditText)
        }

        legalNoticeView.setOnClickListener {
            viewModel.onLegalNoticeViewClicked()
        }

        emailEditText.addTextChangedListener(object : AfterTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable skips the callback, so the view model never receives null from
                // here even though onEmailTextUpdated and onPseudoTextUpdated accept it.
                s?.toString()?.let {
                    viewModel.onEmailTextUpdated(it)
                }
            }
        })

        pseudoEditText.addTextChangedListener(object : AfterTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    viewModel.onPseudoTextUpdated(it)
                }
            }
        })

        phoneEditText.addTextChangedListener(object : AfterTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    viewModel.onPhoneTextUpdated(it)
                }
            }
        })

        messageEditText.addTextChangedListener(object : AfterTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    viewModel.onMessageTextUpdated(it)
                }
            }
        })

        // A view keeps a single focus listener, so this replaces the smoothScrollFocusListener
        // that setViewListeners put on messageEditText. From then on the message field reports
        // focus to the view model and no longer scrolls itself into view.
        messageEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            viewModel.onMessageViewFocusChanged(hasFocus)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_direct_studio, container, false)

        scrollView = view.findViewById(R.id.directStudioScrollview)
        phoneDescriptionTextView = view.findViewById(R.id.phoneDescriptionText)
        sendButton = view.findViewById(R.id.sendButton)
        legalNoticeView = view.findViewById(R.id.legalNotice)
        characterLeftCounterTextView = view.findViewById(R.id.charactereLeft)
        phoneEditText = view.findViewById(R.id.phoneText)
        emailEditText = view.findViewById(R.id.emailText)
        messageEditText = view.findViewById(R.id.messageText)
        pseudoEditText = view.findViewById(R.id.personPseudoText)

        // Runs before bindData can touch the views, because bindData reads the lateinit fields
        // assigned just above.
        setViewListeners()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar setup is skipped when there is no context, and the back button is tinted white.
        context?.let { context ->
            AppToolBarHelper.showAppToolbar(this)
            AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
            AppToolBarHelper.hideCustomToolBarTitle(this)
            AppToolBarHelper.showCustomToolBarLogo(this, R.drawable.ic_direct_studio)
        }
    }

    /**
     * Scrolls scrollView to bring a newly focused field into view; losing focus does nothing.
     */
    private val smoothScrollFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            AnimationHelper.smoothScrollToView(view, scrollView)
        }
    }

    // Swallows the enter key once the message exceeds the allowed line count
    private val enforceMaxLinesKeyListener = View.OnKeyListener { view, keyCode, keyEvent ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // With MAX_LINES_MESSAGE_TEXT at 25, Enter still passes at 25 lines and makes 26, and
            // it is swallowed only from 26 lines on. Returning false lets the EditText handle the
            // key normally.
            if ((view as EditText).lineCount > MAX_LINES_MESSAGE_TEXT) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun setViewListeners() {
        phoneEditText.onFocusChangeListener = smoothScrollFocusListener
        emailEditText.onFocusChangeListener = smoothScrollFocusListener
        messageEditText.onFocusChangeListener = smoothScrollFocusListener
        pseudoEditText.onFocusChangeListener = smoothScrollFocusListener

        // Only messageEditText gets this listener, which keeps the EditText cast inside it valid.
        messageEditText.setOnKeyListener(enforceMaxLinesKeyListener)
    }

    override fun showLoading() {
        showOverlayLoading()
    }

    /**
     * Only message is used, and title and showRetry are ignored. A null message or a missing
     * context shows nothing.
     */
    override fun showError(message: String?, title: String?, showRetry: Boolean) {
        context?.let { context ->
            message?.let { error ->
                errorToast = Toast.makeText(context, error, Toast.LENGTH_LONG)
                errorToast?.show()
            }
        }
    }

    private fun showSuccessDialog() {
        // Requires both canShowDialog and isAdded, so nothing is shown while the fragment is
        // detached from its manager.
        if (canShowDialog() && isAdded) {
            try {
                // If show throws, the exception is dropped and dialogFragment keeps its previous
                // value, since the assignment happens only after apply returns.
                dialogFragment = SuccessDialogFragment().apply {
                    // Shown through the parent fragment manager with an empty tag.
                    show(this@DirectStudioFragment.parentFragmentManager, "")
                }
            } catch (e: Exception) {
            }
        }
    }

    private lateinit var emailEditText: EditText
    private lateinit var pseudoEditText: EditText
    private lateinit var phoneEditText: EditText
    private lateinit var messageEditText: EditText

    private lateinit var phoneDescriptionTextView: TextView
    private lateinit var characterLeftCounterTextView: TextView

    private lateinit var sendButton: View
    private lateinit var legalNoticeView: View

    private lateinit var scrollView: ScrollView

    private var dialogFragment: SuccessDialogFragment? = null

    /**
     * Holds the latest error toast; each showError overwrites it without cancelling the one
     * before.
     */
    var errorToast: Toast? = null

    companion object {
        /**
         * Line count after which enforceMaxLinesKeyListener blocks Enter in the message field.
         */
        const val MAX_LINES_MESSAGE_TEXT = 25

        fun newInstance(args: Bundle?): DirectStudioFragment {
            val fragment = DirectStudioFragment()
            // Null args leave arguments unset instead of setting an empty Bundle.
            args?.let { fragment.arguments = it }

            return fragment
        }
    }
}
