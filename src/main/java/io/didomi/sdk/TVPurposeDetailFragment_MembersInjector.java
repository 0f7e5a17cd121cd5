/*
 * Fills a TVPurposeDetailFragment's model field: the Provider kept at construction supplies one
 * TVPurposesViewModel per injectMembers call, and the static injectModel does the assignment.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

@DaggerGenerated
public final class TVPurposeDetailFragment_MembersInjector implements MembersInjector<TVPurposeDetailFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposeDetailFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposeDetailFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposeDetailFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposeDetailFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  @InjectedFieldSignature("io.didomi.sdk.TVPurposeDetailFragment.model")
  public static void injectModel(TVPurposeDetailFragment instance, TVPurposesViewModel model) {
    // This writes the field directly, so model must stay visible from this package, or this line
    // no longer compiles.
    instance.model = model;
  }
}
