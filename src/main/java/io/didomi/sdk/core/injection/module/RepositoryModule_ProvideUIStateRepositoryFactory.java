/*
 * Lets the container obtain a UIStateRepository through the Factory interface, or through the
 * static provideUIStateRepository method without holding a factory object.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ui.UIStateRepository;

@DaggerGenerated
public final class RepositoryModule_ProvideUIStateRepositoryFactory implements Factory<UIStateRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUIStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public UIStateRepository get() {
    return provideUIStateRepository(module);
  }

  public static RepositoryModule_ProvideUIStateRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideUIStateRepositoryFactory(module);
  }

  public static UIStateRepository provideUIStateRepository(RepositoryModule instance) {
    // Rejects a null result from the module with a NullPointerException, so callers of get() can
    // rely on a non-null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideUIStateRepository());
  }
}
