/*
 * Binds DidomiExecutor to the object returned by DidomiExecutor.getInstance on first request; the
 * singleton scope keeps that object for the rest of the graph.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiExecutor
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides [DidomiExecutor]
 */
@Module
@OpenForTesting
class ExecutorModule {
    @Provides
    @Singleton
    fun provideDidomiExecutor(): DidomiExecutor {
        return DidomiExecutor.getInstance()
    }
}
