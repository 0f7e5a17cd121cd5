/*
 * Exposes the list of variants and lets the caller validate one of them or cancel.
 */
package com.garberia.domain.appvariant

import com.garberia.domain.core.ObservableUseCase

interface SelectVariantUseCase : ObservableUseCase {
    val variants: List<AppVariant>
    fun validate(variant: AppVariant)
    fun cancel()
}
