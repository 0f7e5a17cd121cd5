/*
 * Supplies a LanguageReceiver by delegating to ContextModule's provideLanguageReceiver each time
 * get() is called. This class stores only the module, so any reuse of one receiver across calls
 * depends on the module, and a null result raises a NullPointerException through
 * checkNotNullFromProvides.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.receivers.LanguageReceiver;

@DaggerGenerated
public final class ContextModule_ProvideLanguageReceiverFactory implements Factory<LanguageReceiver> {
  private final ContextModule module;

  public ContextModule_ProvideLanguageReceiverFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public LanguageReceiver get() {
    return provideLanguageReceiver(module);
  }

  public static ContextModule_ProvideLanguageReceiverFactory create(ContextModule module) {
    return new ContextModule_ProvideLanguageReceiverFactory(module);
  }

  public static LanguageReceiver provideLanguageReceiver(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageReceiver());
  }
}
