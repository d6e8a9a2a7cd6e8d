/*
 * Builds ProfileRepository for the dependency graph from RepoModule and the Application. create()
 * only calls the constructor, and the two final fields never change. get() resolves the
 * Application through applicationProvider before provideProfileRepo runs.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.profile.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ProfileRepository through provideProfileRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideProfileRepoFactory implements Factory<ProfileRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideProfileRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileRepository get() {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNull(module.provideProfileRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideProfileRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideProfileRepoFactory(module, applicationProvider);
  }

  /**
   * Makes the same module call with the same null check, for callers that already hold the module
   * and an Application.
   */
  public static ProfileRepository proxyProvideProfileRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideProfileRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
