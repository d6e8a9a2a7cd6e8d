/*
 * Builds a FeedbackRepository for injection by passing the Application from applicationProvider to
 * RepoModule.provideFeedbackRepo. The constructor and create() only record the module and the
 * provider, so creation waits for get(). The static proxy uses an Application the caller already
 * holds, and both routes refuse a null result.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.feedback.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideFeedbackRepoFactory implements Factory<FeedbackRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideFeedbackRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the Application and calls provideFeedbackRepo again; nothing is kept between
   * calls. A null result throws NullPointerException instead of being returned.
   */
  @Override
  public FeedbackRepository get() {
    return Preconditions.checkNotNull(module.provideFeedbackRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideFeedbackRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideFeedbackRepoFactory(module, applicationProvider);
  }

  public static FeedbackRepository proxyProvideFeedbackRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFeedbackRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
