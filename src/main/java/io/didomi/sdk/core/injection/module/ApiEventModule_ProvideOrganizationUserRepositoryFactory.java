/*
 * Supplies an OrganizationUserRepository by calling ApiEventModule's no-argument
 * provideOrganizationUserRepository on every get(), with no caching, and throws a
 * NullPointerException through checkNotNullFromProvides if the module returns null.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.user.OrganizationUserRepository;

@DaggerGenerated
public final class ApiEventModule_ProvideOrganizationUserRepositoryFactory implements Factory<OrganizationUserRepository> {
  private final ApiEventModule module;

  public ApiEventModule_ProvideOrganizationUserRepositoryFactory(ApiEventModule module) {
    this.module = module;
  }

  @Override
  public OrganizationUserRepository get() {
    return provideOrganizationUserRepository(module);
  }

  public static ApiEventModule_ProvideOrganizationUserRepositoryFactory create(
      ApiEventModule module) {
    return new ApiEventModule_ProvideOrganizationUserRepositoryFactory(module);
  }

  /**
   * The static form lets a caller reach the module method and its null check without building this
   * factory.
   */
  public static OrganizationUserRepository provideOrganizationUserRepository(ApiEventModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationUserRepository());
  }
}
