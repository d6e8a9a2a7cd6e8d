/*
 * Hands SearchRepository instances to the dependency graph, built by RepoModule from the
 * Application. create() just calls the constructor, and module and applicationProvider are final
 * and never replaced. get() takes the Application from the Provider before it calls
 * provideSearchRepo.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.search.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SearchRepository through provideSearchRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideSearchRepoFactory implements Factory<SearchRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideSearchRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchRepository get() {
    // If provideSearchRepo returns null, checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideSearchRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideSearchRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideSearchRepoFactory(module, applicationProvider);
  }

  /**
   * For callers that already hold both the module and the Application; the result is null-checked
   * the same way.
   */
  public static SearchRepository proxyProvideSearchRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSearchRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
