/*
 * Hands the EventsRepository supplied at construction to the graph as a singleton, so the
 * SyncRepository built in SyncModule shares the caller's instance.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides [EventsRepository]
 */
@Module
@OpenForTesting
class EventModule(private val eventsRepository: EventsRepository) {
    @Provides
    @Singleton
    fun provideEventsRepository(): EventsRepository {
        return eventsRepository
    }
}
