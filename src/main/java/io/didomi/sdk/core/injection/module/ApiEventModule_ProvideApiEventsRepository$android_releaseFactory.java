/*
 * Supplies an ApiEventsRepository to the dependency graph by delegating to ApiEventModule. The
 * constructor or create stores the module and five dependency providers, and each get() call pulls
 * one instance from every provider, in the order the fields are declared. It hands them to the
 * static provideApiEventsRepository$android_release, which calls the module method and rejects a
 * null result. Nothing is cached here, so each get() runs the providers and the module method
 * again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiEventModule_ProvideApiEventsRepository$android_releaseFactory implements Factory<ApiEventsRepository> {
  /**
   * Module whose provideApiEventsRepository$android_release builds the result; held for the life
   * of this factory.
   */
  private final ApiEventModule module;

  private final Provider<ApiEventsFactory> apiEventsFactoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<DidomiExecutor> didomiExecutorProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  public ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(ApiEventModule module,
      Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiExecutor> didomiExecutorProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    this.module = module;
    this.apiEventsFactoryProvider = apiEventsFactoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.didomiExecutorProvider = didomiExecutorProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers run in the order apiEventsFactory,
   * connectivityHelper, contextHelper, didomiExecutor, httpRequestHelper; if any of them throws,
   * the module method is never reached.
   */
  @Override
  public ApiEventsRepository get() {
    return provideApiEventsRepository$android_release(module, apiEventsFactoryProvider.get(), connectivityHelperProvider.get(), contextHelperProvider.get(), didomiExecutorProvider.get(), httpRequestHelperProvider.get());
  }

  /**
   * Same as calling the constructor; gives callers a static entry point that takes the module and
   * the five providers in constructor order.
   */
  public static ApiEventModule_ProvideApiEventsRepository$android_releaseFactory create(
      ApiEventModule module, Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiExecutor> didomiExecutorProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    return new ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(module, apiEventsFactoryProvider, connectivityHelperProvider, contextHelperProvider, didomiExecutorProvider, httpRequestHelperProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the resolved dependencies;
   * checkNotNullFromProvides throws a NullPointerException if the module returns null instead of
   * passing it on.
   */
  public static ApiEventsRepository provideApiEventsRepository$android_release(ApiEventModule instance,
      ApiEventsFactory apiEventsFactory, ConnectivityHelper connectivityHelper,
      ContextHelper contextHelper, DidomiExecutor didomiExecutor,
      HttpRequestHelper httpRequestHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiEventsRepository$android_release(apiEventsFactory, connectivityHelper, contextHelper, didomiExecutor, httpRequestHelper));
  }
}
