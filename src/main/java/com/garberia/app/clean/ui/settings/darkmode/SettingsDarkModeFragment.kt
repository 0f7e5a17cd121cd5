/*
 * Presents three choices (light, dark and auto mode) as radio buttons and keeps them in step with
 * a view model in both directions. onCreateView inflates the binding, caches the buttons and their
 * text labels, and wires one shared checked listener plus label click handlers. onActivityCreated
 * runs after that, resolves the view model and binds three observers that write states back into
 * the buttons. A view model supplied through Factory takes precedence over one created here.
 */
package com.garberia.app.clean.ui.settings.darkmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import com.garberia.databinding.FragmentSettingsDarkModeBinding

class SettingsDarkModeFragment : Fragment() {

    /**
     * Holds the inflated binding from onCreateView; reading binding while this is null throws.
     */
    private var _binding: FragmentSettingsDarkModeBinding? = null
    private val binding: FragmentSettingsDarkModeBinding
        get() =_binding!!

    private lateinit var lightModeBtn: RadioButton
    private lateinit var darkModeBtn: RadioButton
    private lateinit var autoModeBtn: RadioButton

    private lateinit var lightModeTxt: View
    private lateinit var darkModeTxt: View
    private lateinit var autoModeTxt: View

    // Set by Factory when a view model is injected
    private var viewModel: SettingsDarkModeViewModel? = null

    /**
     * Unchecked events are ignored, so only the button that became checked reports a choice.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { btn, checked ->
        if(checked){
            // Compares the sender with the cached buttons; any other button makes no call.
            when (btn) {
                lightModeBtn -> {
                    viewModel?.onLightModeBtnChecked()
                }
                darkModeBtn -> {
                    viewModel?.onDarkModeBtnChecked()
                }
                autoModeBtn -> {
                    viewModel?.onAutoModeBtnChecked()
                }
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Creates one only if Factory injected nothing, using viewModels scoped to this fragment
        // with the impl's factory.
        if (viewModel == null) {
            viewModel = viewModels<SettingsDarkModeViewModelImpl> {
                SettingsDarkModeViewModelImpl.Factory()
            }.value
        }

        viewModel?.bindLightModeBtnState(this) {
            // A null state is skipped, and an equal state is not written, so an unchanged value
            // does not fire the checked listener again.
            if (it != null && it != binding.radioBtnLightMode.isChecked) {
                binding.radioBtnLightMode.isChecked = it
            }
        }

        viewModel?.bindDarkModeBtnState(this) {
            if (it != null && it != binding.radioBtnDarkMode.isChecked) {
                binding.radioBtnDarkMode.isChecked = it
            }
        }

        viewModel?.bindAutoModeBtnState(this) {
            if (it != null && it != binding.radioBtnAutoMode.isChecked) {
                binding.radioBtnAutoMode.isChecked = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsDarkModeBinding.inflate(inflater, container, false)

        lightModeBtn = binding.radioBtnLightMode
        darkModeBtn = binding.radioBtnDarkMode
        autoModeBtn = binding.radioBtnAutoMode
        lightModeBtn.setOnCheckedChangeListener(onCheckedChangeListener)
        darkModeBtn.setOnCheckedChangeListener(onCheckedChangeListener)
        autoModeBtn.setOnCheckedChangeListener(onCheckedChangeListener)

        lightModeTxt = binding.radioBtnLightText
        darkModeTxt = binding.radioBtnDarkText
        autoModeTxt = binding.radioBtnAutoText
        // Clicking a label checks its button only when unchecked, which then goes through the
        // shared listener; clicking the selected label does nothing.
        lightModeTxt.setOnClickListener {
            if (lightModeBtn.isChecked.not()) lightModeBtn.isChecked = true
        }
        darkModeTxt.setOnClickListener {
            if (darkModeBtn.isChecked.not()) darkModeBtn.isChecked = true
        }
        autoModeTxt.setOnClickListener {
            if (autoModeBtn.isChecked.not()) autoModeBtn.isChecked = true
        }
        return binding.root
    }

    /**
     * Builds this fragment with an optional view model; with a null vm the fragment creates its
     * own in onActivityCreated.
     */
    @VisibleForTesting
    class Factory(private val vm: SettingsDarkModeViewModel? = null) : FragmentFactory() {

        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

            if (className == SettingsDarkModeFragment::class.java.name) {
                val fragment = SettingsDarkModeFragment()
                if (vm != null) {
                    fragment.viewModel = vm
                }
                return fragment
            }

            // Any other class name falls back to the default FragmentFactory behavior.
            return super.instantiate(classLoader, className)
        }
    }
}
