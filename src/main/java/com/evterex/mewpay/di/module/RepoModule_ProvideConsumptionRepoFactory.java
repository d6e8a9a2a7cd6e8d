/*
 * Creates a ConsumptionRepository for injection: the Application from the stored provider goes to
 * RepoModule.provideConsumptionRepo. get() resolves lazily, while the static proxy skips the
 * provider and uses the Application passed in. Both routes throw NullPointerException rather than
 * return a null repository.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.netrepository.ConsumptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideConsumptionRepoFactory implements Factory<ConsumptionRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideConsumptionRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each invocation re-queries applicationProvider and calls the module again, so a new call may
   * yield a different object unless the module returns the same one. A null result throws.
   */
  @Override
  public ConsumptionRepository get() {
    return Preconditions.checkNotNull(module.provideConsumptionRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideConsumptionRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideConsumptionRepoFactory(module, applicationProvider);
  }

  public static ConsumptionRepository proxyProvideConsumptionRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideConsumptionRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
