/*
 * Assigns a PurposesViewModel to a PurposesFragment's model field. The constructor or create keeps
 * the provider; injectMembers calls it once per target and passes the value to the static
 * injectModel.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.purpose.PurposesViewModel;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurposesFragment_MembersInjector implements MembersInjector<PurposesFragment> {
  private final Provider<PurposesViewModel> purposesViewModelProvider;

  public PurposesFragment_MembersInjector(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    this.purposesViewModelProvider = purposesViewModelProvider;
  }

  public static MembersInjector<PurposesFragment> create(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    return new PurposesFragment_MembersInjector(purposesViewModelProvider);
  }

  @Override
  public void injectMembers(PurposesFragment instance) {
    // Each call resolves the provider afresh, so sharing across fragments depends on its binding.
    injectModel(instance, purposesViewModelProvider.get());
  }

  // Public static, usable on its own to set the field without an injector.
  @InjectedFieldSignature("io.didomi.sdk.PurposesFragment.model")
  public static void injectModel(PurposesFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}
