/*
 * Shows the start screen, whose contents the view model drives. Three callbacks handed over in
 * onViewCreated write the app version, the punchline and the progress visibility into the bound
 * views. The binding exists only between onCreateView and onDestroyView.
 */
package com.garberia.app.clean.ui.splashscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garberia.databinding.FragmentSplashScreenBinding

/**
 * Start screen: shows the version text, punchline and progress pushed by the view model.
 */
class SplashScreenFragment : Fragment() {
    private var _binding: FragmentSplashScreenBinding? = null
    /**
     * Throws if read while no view exists, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: SplashScreenViewModel by viewModels<SplashScreenViewModelImpl> {
        SplashScreenViewModelImpl.Factory(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSplashScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner lets the view model tie its updates to the view's lifetime rather
        // than the fragment's.
        viewModel.bindView(viewLifecycleOwner,
            onAppVersionUpdate = { binding.version.text = it },
            onPunchlineUpdate = { binding.splashscreenPunchline.text = it },
            onProgressUpdate = { binding.progressIndeterminate.visibility = if (it) View.VISIBLE else View.GONE }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
