/*
 * Sets the purposesModel field of a TVAdditionalDataProcessingDetailFragment from a
 * TVPurposesViewModel provider. The provider is kept from construction. Each injectMembers call
 * fetches one view model and hands it to the static injectPurposesModel, which stores it on the
 * target.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TVAdditionalDataProcessingDetailFragment_MembersInjector implements MembersInjector<TVAdditionalDataProcessingDetailFragment> {
  private final Provider<TVPurposesViewModel> tvPurposesViewModelProvider;

  public TVAdditionalDataProcessingDetailFragment_MembersInjector(
      Provider<TVPurposesViewModel> tvPurposesViewModelProvider) {
    this.tvPurposesViewModelProvider = tvPurposesViewModelProvider;
  }

  public static MembersInjector<TVAdditionalDataProcessingDetailFragment> create(
      Provider<TVPurposesViewModel> tvPurposesViewModelProvider) {
    return new TVAdditionalDataProcessingDetailFragment_MembersInjector(tvPurposesViewModelProvider);
  }

  @Override
  public void injectMembers(TVAdditionalDataProcessingDetailFragment instance) {
    // One provider call per injected fragment; no value is cached in this injector.
    injectPurposesModel(instance, tvPurposesViewModelProvider.get());
  }

  // The field written is purposesModel, not model as in the other purpose screens, and the
  // annotation string records that name.
  @InjectedFieldSignature("io.didomi.sdk.TVAdditionalDataProcessingDetailFragment.purposesModel")
  public static void injectPurposesModel(TVAdditionalDataProcessingDetailFragment instance,
      TVPurposesViewModel purposesModel) {
    instance.purposesModel = purposesModel;
  }
}
