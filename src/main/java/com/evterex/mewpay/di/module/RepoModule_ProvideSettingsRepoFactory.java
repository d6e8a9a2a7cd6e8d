/*
 * Produces SettingsRepository for the dependency graph from RepoModule and the Application. The
 * two final fields are all the state, and create() forwards to the constructor. Every get()
 * resolves applicationProvider first and then runs provideSettingsRepo with that Application.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.settings.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SettingsRepository through provideSettingsRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideSettingsRepoFactory implements Factory<SettingsRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideSettingsRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsRepository get() {
    // A null from provideSettingsRepo is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSettingsRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideSettingsRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideSettingsRepoFactory(module, applicationProvider);
  }

  /**
   * Makes the same module call with the same null check, but takes the module instance and the
   * Application as arguments rather than a Provider.
   */
  public static SettingsRepository proxyProvideSettingsRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSettingsRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
