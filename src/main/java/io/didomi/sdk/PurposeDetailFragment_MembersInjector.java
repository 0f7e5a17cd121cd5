/*
 * Gives a PurposeDetailFragment its PurposesViewModel through the model field. The provider is
 * stored at construction and is only read when injectMembers runs, which then delegates the
 * assignment to the static injectModel.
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
public final class PurposeDetailFragment_MembersInjector implements MembersInjector<PurposeDetailFragment> {
  private final Provider<PurposesViewModel> purposesViewModelProvider;

  public PurposeDetailFragment_MembersInjector(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    this.purposesViewModelProvider = purposesViewModelProvider;
  }

  public static MembersInjector<PurposeDetailFragment> create(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    return new PurposeDetailFragment_MembersInjector(purposesViewModelProvider);
  }

  @Override
  public void injectMembers(PurposeDetailFragment instance) {
    // The view model is fetched at injection time, not when the injector is built.
    injectModel(instance, purposesViewModelProvider.get());
  }

  // Overwrites any model already set; the field must not be private, since this class writes it
  // from outside.
  @InjectedFieldSignature("io.didomi.sdk.PurposeDetailFragment.model")
  public static void injectModel(PurposeDetailFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}
