/*
 * Turns RepoModule.provideHistoryRepo into a Dagger Factory for HistoryRepository. The module and
 * an Application provider are fixed at construction, and every request resolves an Application and
 * hands it to the module.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies HistoryRepository through provideHistoryRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideHistoryRepoFactory implements Factory<HistoryRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideHistoryRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryRepository get() {
    // The Application is fetched before the module runs, so a failing provider stops the call; a
    // null repository throws a NullPointerException with the shown message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideHistoryRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideHistoryRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    // Static alternative to the constructor, with the same two inputs.
    return new RepoModule_ProvideHistoryRepoFactory(module, applicationProvider);
  }

  /**
   * For callers that already hold an Application; no provider is consulted, and the same null
   * check applies.
   */
  public static HistoryRepository proxyProvideHistoryRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideHistoryRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
