/*
 * Gives a TVPreferencesDialogActivity its TVPurposesViewModel through the purposesModel field.
 * create or the constructor stores the provider. injectMembers resolves it at call time and
 * delegates the write to the static injectPurposesModel.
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
public final class TVPreferencesDialogActivity_MembersInjector implements MembersInjector<TVPreferencesDialogActivity> {
  private final Provider<TVPurposesViewModel> tvPurposesViewModelProvider;

  public TVPreferencesDialogActivity_MembersInjector(
      Provider<TVPurposesViewModel> tvPurposesViewModelProvider) {
    this.tvPurposesViewModelProvider = tvPurposesViewModelProvider;
  }

  public static MembersInjector<TVPreferencesDialogActivity> create(
      Provider<TVPurposesViewModel> tvPurposesViewModelProvider) {
    return new TVPreferencesDialogActivity_MembersInjector(tvPurposesViewModelProvider);
  }

  @Override
  public void injectMembers(TVPreferencesDialogActivity instance) {
    // Resolving here means a new activity instance gets whatever the provider currently returns.
    injectPurposesModel(instance, tvPurposesViewModelProvider.get());
  }

  // Writes straight to the activity's field, replacing any earlier value, with no null check.
  @InjectedFieldSignature("io.didomi.sdk.TVPreferencesDialogActivity.purposesModel")
  public static void injectPurposesModel(TVPreferencesDialogActivity instance,
      TVPurposesViewModel purposesModel) {
    instance.purposesModel = purposesModel;
  }
}
