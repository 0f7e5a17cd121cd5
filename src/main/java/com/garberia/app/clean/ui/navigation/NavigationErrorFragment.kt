/*
 * Shows a navigation error with a title, a message and an optional retry button, reading each
 * value from the fragment arguments and falling back to the saved instance state.
 * onSaveInstanceState writes the argument values back. A retry click calls
 * MainNavigationActivity.staticOnRetryClicked.
 */
package com.garberia.app.clean.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garberia.databinding.FragmentNavigationErrorBinding

class NavigationErrorFragment: Fragment() {
    private var _binding: FragmentNavigationErrorBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNavigationErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The saved value is read only when the arguments or their title are null, because let
        // returns Unit here and Unit is never null.
        arguments?.getString("title")?.let {
            binding.title.text = it
        } ?:  savedInstanceState?.getString("title")?.let {
            binding.title.text = it
        }
        arguments?.getString("message")?.let {
            binding.message.text = it
        } ?:  savedInstanceState?.getString("message")?.let {
            binding.message.text = it
        }
        // getBoolean returns false for a missing key, so whenever arguments exist the saved state
        // is ignored; canRetry is null only when both bundles are absent.
        val canRetry = arguments?.getBoolean("can_retry") ?: savedInstanceState?.getBoolean("can_retry")
        if (canRetry == true) {
            binding.retryBtn.visibility = View.VISIBLE
            binding.retryBtn.setOnClickListener {
                MainNavigationActivity.staticOnRetryClicked()
            }
        } else {
            binding.retryBtn.visibility = View.GONE
            binding.retryBtn.setOnClickListener {  }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.getString("title")?.let {
            outState.putString("title", it)
        }
        arguments?.getString("message")?.let {
            outState.putString("message", it)
        }
        // Because getBoolean never returns null, this always stores a value when arguments exist,
        // writing false if the key is missing.
        arguments?.getBoolean("can_retry")?.let {
            outState.putBoolean("can_retry", it)
        }
    }
}
