/*
 * Gives the dependency graph a RecentConsumptionRepository built by RepoModule from the
 * Application. The factory keeps only the module and the Provider it was given, and create() is
 * another way to call the constructor. Each get() first asks applicationProvider for the
 * Application, then passes it to provideRecentConsumptionRepo.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RecentConsumptionRepository through provideRecentConsumptionRepo with the Application
 * from applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideRecentConsumptionRepoFactory implements Factory<RecentConsumptionRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideRecentConsumptionRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecentConsumptionRepository get() {
    // A null from the module raises NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideRecentConsumptionRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideRecentConsumptionRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideRecentConsumptionRepoFactory(module, applicationProvider);
  }

  /**
   * Makes the same call with the same null check, for code that already has the module and the
   * Application and so needs no Provider.
   */
  public static RecentConsumptionRepository proxyProvideRecentConsumptionRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideRecentConsumptionRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
