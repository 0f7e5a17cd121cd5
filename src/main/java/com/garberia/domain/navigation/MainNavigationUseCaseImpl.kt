/*
 * Forwards app variant changes to its observers. At construction it subscribes an inner observer
 * to AppVariantGateway, and each onVariantChanged becomes a UseCaseResult whose data maps
 * variant_changed to true. terminate runs the inherited teardown first, then unsubscribes that
 * inner observer.
 */
package com.garberia.domain.navigation

import com.garberia.domain.appvariant.AppVariantGateway
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.log.LogsGateway
import java.lang.ref.WeakReference

internal class MainNavigationUseCaseImpl(
    private val appVariantGateway: AppVariantGateway,
    private val logsGateway: LogsGateway
) : MainNavigationUseCase {

    /**
     * Observers are held through WeakReference, so being listed here does not keep them alive.
     */
    override val weakObservers = ArrayList<WeakReference<UseCaseResultObserver>>()

    // AppVariantGateway
    private val appVariantGatewayObserver = object : AppVariantGateway.AppVariantGatewayObserver {
        override fun onVariantChanged() {
            notifyUseCaseResult(UseCaseResult( data = hashMapOf( "variant_changed" to true )))
        }
    }

    init {
        appVariantGateway.subscribe(appVariantGatewayObserver)
    }

    override fun terminate() {
        super.terminate()

        appVariantGateway.unsubscribe(appVariantGatewayObserver)
    }
}
