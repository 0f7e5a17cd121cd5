/*
 * Sets the model field of a PurposeCategoryFragment from a PurposesViewModel provider. create or
 * the constructor stores the provider. Each injectMembers call asks it for a view model and passes
 * the result to the static injectModel, which assigns the field.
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
public final class PurposeCategoryFragment_MembersInjector implements MembersInjector<PurposeCategoryFragment> {
  private final Provider<PurposesViewModel> purposesViewModelProvider;

  public PurposeCategoryFragment_MembersInjector(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    this.purposesViewModelProvider = purposesViewModelProvider;
  }

  public static MembersInjector<PurposeCategoryFragment> create(
      Provider<PurposesViewModel> purposesViewModelProvider) {
    return new PurposeCategoryFragment_MembersInjector(purposesViewModelProvider);
  }

  @Override
  public void injectMembers(PurposeCategoryFragment instance) {
    // One get per injection, so repeated injection may swap in a different view model unless the
    // provider returns a shared one.
    injectModel(instance, purposesViewModelProvider.get());
  }

  // Direct field write: model must be visible from io.didomi.sdk, and a null argument is stored
  // unchanged.
  @InjectedFieldSignature("io.didomi.sdk.PurposeCategoryFragment.model")
  public static void injectModel(PurposeCategoryFragment instance,
      PurposesViewModel model) {
    instance.model = model;
  }
}
