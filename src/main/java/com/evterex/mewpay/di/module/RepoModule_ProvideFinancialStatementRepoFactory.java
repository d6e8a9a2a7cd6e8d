/*
 * Delivers a FinancialStatementRepository for injection by calling
 * RepoModule.provideFinancialStatementRepo with the Application from the stored provider. The
 * factory holds just the module and that provider, so the repository is built only when get()
 * runs. The static proxy bypasses the provider and takes an Application directly. Both paths throw
 * NullPointerException when the module returns null.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideFinancialStatementRepoFactory implements Factory<FinancialStatementRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideFinancialStatementRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * On every invocation this resolves applicationProvider again and re-invokes the module, so this
   * class keeps no instance. A null repository is rejected with the message shown rather than
   * handed to the caller.
   */
  @Override
  public FinancialStatementRepository get() {
    return Preconditions.checkNotNull(module.provideFinancialStatementRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideFinancialStatementRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideFinancialStatementRepoFactory(module, applicationProvider);
  }

  public static FinancialStatementRepository proxyProvideFinancialStatementRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFinancialStatementRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
