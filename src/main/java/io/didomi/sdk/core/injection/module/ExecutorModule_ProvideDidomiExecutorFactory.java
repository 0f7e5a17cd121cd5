/*
 * Supplies a DidomiExecutor from ExecutorModule's provideDidomiExecutor on each get(). Whether
 * callers share one executor is decided outside this class, and a null result raises a
 * NullPointerException through checkNotNullFromProvides.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.DidomiExecutor;

@DaggerGenerated
public final class ExecutorModule_ProvideDidomiExecutorFactory implements Factory<DidomiExecutor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvideDidomiExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public DidomiExecutor get() {
    return provideDidomiExecutor(module);
  }

  public static ExecutorModule_ProvideDidomiExecutorFactory create(ExecutorModule module) {
    return new ExecutorModule_ProvideDidomiExecutorFactory(module);
  }

  public static DidomiExecutor provideDidomiExecutor(ExecutorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDidomiExecutor());
  }
}
