/*
 * Turns RepoModule.providePayOthersRepo into a Dagger Factory for PayOthersRepository. The module
 * and an Application provider are fixed at construction, and every request resolves an Application
 * and passes it to the module.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PayOthersRepository through providePayOthersRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvidePayOthersRepoFactory implements Factory<PayOthersRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvidePayOthersRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PayOthersRepository get() {
    // The provider is asked before the module runs, so its failure stops the call; a null
    // repository throws a NullPointerException with the shown message rather than being returned.
    return Preconditions.checkNotNull(module.providePayOthersRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvidePayOthersRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    // Static alternative to the constructor, with the same two inputs.
    return new RepoModule_ProvidePayOthersRepoFactory(module, applicationProvider);
  }

  /**
   * For callers that already hold an Application; no provider is consulted, and the same null
   * check applies.
   */
  public static PayOthersRepository proxyProvidePayOthersRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.providePayOthersRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
