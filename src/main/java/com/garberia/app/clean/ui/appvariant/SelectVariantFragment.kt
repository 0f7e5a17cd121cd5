/*
 * Shows a two-option region picker and acts as the passive view for a SelectVariantViewModel. Once
 * the activity is created, the fragment obtains its view model and calls the interface's
 * bindViewModel. That call registers the fragment's setters as observers, then wires the click
 * listeners and the back handler back to the view model. Binding-dependent methods are valid only
 * while the view exists, between onCreateView and onDestroyView.
 */
package com.garberia.app.clean.ui.appvariant

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.listener.OnBackPressedListener
import com.garberia.databinding.FragmentSelectVariantBinding

class SelectVariantFragment : Fragment(), SelectVariantView,
    OnBackPressedListener {

    /**
     * Null in normal use; if set before onActivityCreated runs, this instance is bound instead of
     * _viewModelImpl.
     */
    @VisibleForTesting
    private var viewModel: SelectVariantViewModel? = null
    /**
     * Created lazily on first access, scoped to this fragment, with the fragment's arguments
     * handed to the factory.
     */
    private val _viewModelImpl: SelectVariantViewModelImpl
        by viewModels { SelectVariantViewModelImpl.Factory(this, arguments) }
    private var _binding: FragmentSelectVariantBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so setters must not run outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until subscribeToUserActions runs.
     */
    private var backPressedCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectVariantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so destroyed views are not retained.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel ?: run { viewModel = _viewModelImpl }
        // Runs after onCreateView because the observers and listeners it registers touch binding.
        viewModel?.run { bindViewModel(this) }
    }

    override fun subscribeToUserActions(
        onFirstRegionViewClicked: () -> Unit,
        onSecondRegionViewClicked: () -> Unit,
        onValidateButtonClicked: () -> Unit,
        onBackPressed: () -> Unit
    ) {
        binding.selectRegionFirstView.setOnClickListener {
            onFirstRegionViewClicked.invoke()
        }
        binding.selectRegionSecondView.setOnClickListener {
            onSecondRegionViewClicked.invoke()
        }
        binding.selectRegionValidateBtn.setOnClickListener {
            onValidateButtonClicked.invoke()
        }
        backPressedCallback = onBackPressed
    }

    override fun onBackPressedEvent(): Boolean {
        backPressedCallback?.invoke()
        // Always returns true, so the press is consumed even when no callback is set yet.
        return true
    }

    override fun setFirstRegionViewHighlight(value: Boolean) {
        binding.selectRegionFirstView.isSelected = value
    }

    override fun setSecondRegionViewHighlight(value: Boolean) {
        binding.selectRegionSecondView.isSelected = value
    }

    override fun setFooterTextVisibility(value: Boolean) {
        binding.selectRegionFooterText.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun setValidateButtonEnabledState(value: Boolean) {
        binding.selectRegionValidateBtn.apply {
            isEnabled = value
            // Enabled shows black text, disabled shows translucent white.
            setTextColor(
                if (value) Color.BLACK else
                    ContextCompat.getColor(context, R.color.translucent_white)
            )
        }
    }

    override fun setProgressBarVisibility(value: Boolean) {
        // The binding exposes this view as nullable, and when it is null nothing happens.
        binding.selectRegionProgress?.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun finish() {
        // The bundle tells the navigation activity which screen is closing.
        MainNavigationActivity.staticCloseScreen(
            activity,
            Bundle().apply { putSerializable(Screen.ScreenId.name, Screen.VariantSelectionScreen) }
        )
    }
}
