/*
 * Builds RecieptRepository instances for the dependency graph from RepoModule and the Application.
 * Both fields are final and set once, and create() only wraps the constructor. The Application is
 * fetched from applicationProvider on every get(), before provideRecieptRepository runs.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RecieptRepository through provideRecieptRepository with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideRecieptRepositoryFactory implements Factory<RecieptRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideRecieptRepositoryFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecieptRepository get() {
    // Preconditions.checkNotNull throws NullPointerException carrying this message when the module
    // returns null.
    return Preconditions.checkNotNull(module.provideRecieptRepository(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideRecieptRepositoryFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideRecieptRepositoryFactory(module, applicationProvider);
  }

  /**
   * Lets callers that already have a RepoModule and an Application get the repository without a
   * Provider; the null rule is the same.
   */
  public static RecieptRepository proxyProvideRecieptRepository(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideRecieptRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
