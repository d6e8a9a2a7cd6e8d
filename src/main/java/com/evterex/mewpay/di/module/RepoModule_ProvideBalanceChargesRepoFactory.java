/*
 * Builds a BalanceChargesRepository for injection by passing the Application from its provider to
 * RepoModule.provideBalanceChargesRepo. The factory keeps only the module and that provider, so no
 * repository exists until get() is called. The static proxy lets a caller pass an Application
 * directly, and both routes reject a null repository.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.netrepository.BalanceChargesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideBalanceChargesRepoFactory implements Factory<BalanceChargesRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideBalanceChargesRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call re-resolves applicationProvider and asks the module again. A null result throws
   * NullPointerException with the message below instead of being returned.
   */
  @Override
  public BalanceChargesRepository get() {
    return Preconditions.checkNotNull(module.provideBalanceChargesRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideBalanceChargesRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideBalanceChargesRepoFactory(module, applicationProvider);
  }

  public static BalanceChargesRepository proxyProvideBalanceChargesRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideBalanceChargesRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
