package io.didomi.sdk.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

/**
 * Create an observer that will manage a collector lifecycle
 */
internal fun <T> Fragment.registerStateFlow(stateFlow: StateFlow<T>, collector: (T) -> Unit): Job {
    // The collector runs only while the fragment is resumed; the coroutine suspends when paused
    // and is cancelled when the lifecycle is destroyed.
    return lifecycleScope.launchWhenResumed {
        stateFlow.collect(collector)
    }
}
