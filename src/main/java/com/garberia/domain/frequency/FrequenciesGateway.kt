/*
 * Suspending source of Frequency entities, with a force-refresh flag and a terminate hook.
 */
package com.garberia.domain.frequency

import com.garberia.domain.frequency.entity.Frequency

interface FrequenciesGateway {
    suspend fun loadFrequencies(forceRefresh:Boolean) : List<Frequency>
    fun terminate()
}
