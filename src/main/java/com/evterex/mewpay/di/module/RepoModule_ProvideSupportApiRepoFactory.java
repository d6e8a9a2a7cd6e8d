/*
 * Connects RepoModule to the dependency graph for SupportRepository. The factory holds only its
 * final module and Provider, and create() calls the constructor. On get(), the Application is
 * obtained first, so an exception from applicationProvider happens before provideSupportApiRepo
 * runs.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.support.SupportRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SupportRepository through provideSupportApiRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideSupportApiRepoFactory implements Factory<SupportRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideSupportApiRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SupportRepository get() {
    // Throws NullPointerException with this message rather than returning a null repository.
    return Preconditions.checkNotNull(module.provideSupportApiRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideSupportApiRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideSupportApiRepoFactory(module, applicationProvider);
  }

  /**
   * Static form for code that already holds a module and an Application; it checks for null the
   * same way.
   */
  public static SupportRepository proxyProvideSupportApiRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSupportApiRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
