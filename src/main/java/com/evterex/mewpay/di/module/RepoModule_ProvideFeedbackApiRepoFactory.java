/*
 * Supplies a MainRespository for injection by giving the Application from the stored provider to
 * RepoModule.provideFeedbackApiRepo. get() goes through the provider lazily, while the static
 * proxy accepts an Application directly. Both paths check the module's return value and throw
 * NullPointerException if it is null, so callers never receive null.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.main.MainRespository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideFeedbackApiRepoFactory implements Factory<MainRespository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideFeedbackApiRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The provider and the module are consulted afresh on each call; nothing is cached in this
   * class. A null from provideFeedbackApiRepo raises NullPointerException.
   */
  @Override
  public MainRespository get() {
    return Preconditions.checkNotNull(module.provideFeedbackApiRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideFeedbackApiRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideFeedbackApiRepoFactory(module, applicationProvider);
  }

  public static MainRespository proxyProvideFeedbackApiRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFeedbackApiRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
