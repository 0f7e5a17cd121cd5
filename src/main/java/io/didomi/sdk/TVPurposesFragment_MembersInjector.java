/*
 * Gives a TVPurposesFragment its TVPurposesViewModel: injectMembers pulls one value from the
 * stored Provider and passes it to injectModel, which sets the fragment's model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.purpose.TVPurposesViewModel;

import javax.inject.Provider;

@DaggerGenerated
public final class TVPurposesFragment_MembersInjector implements MembersInjector<TVPurposesFragment> {
  private final Provider<TVPurposesViewModel> modelProvider;

  public TVPurposesFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<TVPurposesFragment> create(
      Provider<TVPurposesViewModel> modelProvider) {
    return new TVPurposesFragment_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(TVPurposesFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  /**
   * Names, as a fully qualified string, the fragment field that this method writes.
   */
  @InjectedFieldSignature("io.didomi.sdk.TVPurposesFragment.model")
  public static void injectModel(TVPurposesFragment instance, TVPurposesViewModel model) {
    instance.model = model;
  }
}
