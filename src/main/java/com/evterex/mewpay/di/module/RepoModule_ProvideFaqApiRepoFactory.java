/*
 * Provides a FaqsRepository for injection by passing the Application from applicationProvider to
 * RepoModule.provideFaqApiRepo. The factory stores only the module and the provider, and does no
 * work until get(). The static proxy takes an Application supplied by the caller, and both paths
 * turn a null result into a NullPointerException.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.faq.FaqsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideFaqApiRepoFactory implements Factory<FaqsRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideFaqApiRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No instance is held. Every call fetches the Application and asks provideFaqApiRepo again, and
   * a null from the module stops here with an exception.
   */
  @Override
  public FaqsRepository get() {
    return Preconditions.checkNotNull(module.provideFaqApiRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideFaqApiRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideFaqApiRepoFactory(module, applicationProvider);
  }

  public static FaqsRepository proxyProvideFaqApiRepo(RepoModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideFaqApiRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
