/*
 * Gives the dependency graph TipsRepository instances from RepoModule and the Application.
 * create() only calls the constructor, and the module and Provider are final. In get(),
 * applicationProvider is asked for the Application before provideTipsApiRepo is called with it.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.tips.TipsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TipsRepository through provideTipsApiRepo with the Application from applicationProvider;
 * each get() calls the module again.
 */
public final class RepoModule_ProvideTipsApiRepoFactory implements Factory<TipsRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideTipsApiRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TipsRepository get() {
    // A null repository from the module causes NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTipsApiRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideTipsApiRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideTipsApiRepoFactory(module, applicationProvider);
  }

  /**
   * Runs provideTipsApiRepo on a given module and Application directly, with the same null rule.
   */
  public static TipsRepository proxyProvideTipsApiRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideTipsApiRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
