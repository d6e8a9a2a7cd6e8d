/*
 * Builds LoginRepository for the dependency graph through the module method provideloginAPIRepo.
 * create() wraps the constructor, and the fields stay fixed. get() resolves the Application
 * through applicationProvider before passing it to the module.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.login.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoginRepository through provideloginAPIRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideloginAPIRepoFactory implements Factory<LoginRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideloginAPIRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginRepository get() {
    // If provideloginAPIRepo returns null, NullPointerException with this message is thrown
    // instead of returning it.
    return Preconditions.checkNotNull(module.provideloginAPIRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideloginAPIRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideloginAPIRepoFactory(module, applicationProvider);
  }

  /**
   * Static form that takes the module and the Application directly; the null check is the same.
   */
  public static LoginRepository proxyProvideloginAPIRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideloginAPIRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
