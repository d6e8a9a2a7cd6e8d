/*
 * Produces a BalanceRepository for injection by calling RepoModule.provideBalanceRepo with the
 * Application obtained from applicationProvider. get() goes through the stored provider, while the
 * static proxy takes an Application already in hand. Neither path lets a null from the module
 * through; both throw NullPointerException instead.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideBalanceRepoFactory implements Factory<BalanceRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideBalanceRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is remembered between calls. Each call fetches the Application and calls
   * provideBalanceRepo again, so any single shared instance would have to come from the module or
   * the provider.
   */
  @Override
  public BalanceRepository get() {
    return Preconditions.checkNotNull(module.provideBalanceRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideBalanceRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideBalanceRepoFactory(module, applicationProvider);
  }

  public static BalanceRepository proxyProvideBalanceRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideBalanceRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
