/*
 * Makes RepoModule's TarrifRepository available to the dependency graph, built from the
 * Application. The only state is the two final fields, and create() is equivalent to the
 * constructor. get() gets the Application from applicationProvider, then hands it to
 * provideTarrifRepo.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.tariff.TarrifRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TarrifRepository through provideTarrifRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideTarrifRepoFactory implements Factory<TarrifRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideTarrifRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TarrifRepository get() {
    // checkNotNull turns a null from the module into NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTarrifRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideTarrifRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideTarrifRepoFactory(module, applicationProvider);
  }

  /**
   * For a caller that already has a RepoModule and an Application; the null check is the same as
   * in get().
   */
  public static TarrifRepository proxyProvideTarrifRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideTarrifRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
