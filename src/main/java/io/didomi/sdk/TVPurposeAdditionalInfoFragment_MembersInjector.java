/*
 * Fills a TVPurposeAdditionalInfoFragment's model field from a stored Provider of
 * TVPurposesViewModel: injectMembers fetches one value and hands it to the static injectModel,
 * which can also be called directly with a ready model.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

@DaggerGenerated
public final class TVPurposeAdditionalInfoFragment_MembersInjector implements MembersInjector<TVPurposeAdditionalInfoFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposeAdditionalInfoFragment_MembersInjector(
      Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposeAdditionalInfoFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposeAdditionalInfoFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposeAdditionalInfoFragment instance) {
    // get() runs once per call; whether fragments share one model depends on how the provider is
    // bound.
    injectModel(instance, modelProvider.get());
  }

  @InjectedFieldSignature("io.didomi.sdk.TVPurposeAdditionalInfoFragment.model")
  public static void injectModel(TVPurposeAdditionalInfoFragment instance,
      TVPurposesViewModel model) {
    instance.model = model;
  }
}
