/*
 * Lets a screen publish its loading state, and gives the show/hide view hooks empty defaults. With
 * bindToOtherLoadingStatusManagers, one manager can combine the state of others. Under
 * SHOW_THIS_STATUS it reports LOADING once any bound manager starts loading, and SUCCESS once all
 * of them have finished. Under SHOW_OTHERS_STATUS it marks itself SUCCESS at once.
 */
package com.garberia.app.legacy.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.garberia.app.legacy.vo.Status

interface LoadingStatusManager {
    val loadingStatus: MutableLiveData<Status>

    fun showError(showRetry: Boolean) {}
    fun hideError() {}
    fun showOverlayLoading() {}
    fun hideContent() {}
    fun showLoading() {}
    fun hideLoading() {}
    fun showContent() {}
    fun bindLoadingAndErrorViewToStatus() {}
    val loadingManagerLifeCycleOwner: LifecycleOwner
    fun updateLoadingStatus(status: Status)

    val loadingStrategy: LoadingStrategy
        get() = LoadingStrategy.SHOW_THIS_STATUS

    fun enableLoadingViews(value: Boolean)

    fun bindToOtherLoadingStatusManagers(managers: List<LoadingStatusManager>) {
        // Holds the bound managers that are still loading. Adding to a set means a repeated
        // LOADING from the same manager does not report LOADING again.
        val loadingStatuses: HashSet<LoadingStatusManager> = hashSetOf()
        when (loadingStrategy) {
            LoadingStrategy.SHOW_THIS_STATUS -> {
                managers.forEach { loadingStatusManager ->
                    loadingStatusManager.loadingStatus.observe(loadingStatusManager.loadingManagerLifeCycleOwner, {
                        when (it) {
                            Status.LOADING -> {
                                if (loadingStatuses.add(loadingStatusManager)) {
                                    updateLoadingStatus(Status.LOADING)
                                }
                            }
                            Status.SUCCESS, Status.ERROR_BLOCKING, Status.ERROR_CAN_RETRY -> {
                                // Say A and B are loading and A finishes: the set becomes {B} and
                                // nothing is reported. When B also finishes, the set is empty and
                                // SUCCESS is reported.
                                if (loadingStatuses.remove(loadingStatusManager) && loadingStatuses.isEmpty()) {
                                    updateLoadingStatus(Status.SUCCESS)
                                }
                            }
                            else -> {
                            }
                        }
                    })
                    loadingStatusManager.enableLoadingViews(true)

                }
            }
            LoadingStrategy.SHOW_OTHERS_STATUS -> {
                updateLoadingStatus(Status.SUCCESS)
            }
        }
    }

    enum class LoadingStrategy {
        SHOW_THIS_STATUS, SHOW_OTHERS_STATUS
    }
}
