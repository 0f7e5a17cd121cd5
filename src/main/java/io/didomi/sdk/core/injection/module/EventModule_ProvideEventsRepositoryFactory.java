/*
 * Supplies an EventsRepository by calling EventModule's provideEventsRepository whenever get()
 * runs. The factory holds only the module and no result, and checkNotNullFromProvides turns a null
 * from the module into a NullPointerException instead of passing it on.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.events.EventsRepository;

@DaggerGenerated
public final class EventModule_ProvideEventsRepositoryFactory implements Factory<EventsRepository> {
  private final EventModule module;

  public EventModule_ProvideEventsRepositoryFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public EventsRepository get() {
    return provideEventsRepository(module);
  }

  public static EventModule_ProvideEventsRepositoryFactory create(EventModule module) {
    return new EventModule_ProvideEventsRepositoryFactory(module);
  }

  public static EventsRepository provideEventsRepository(EventModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventsRepository());
  }
}
