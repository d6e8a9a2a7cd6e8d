/*
 * Supplies an AboutRepository for injection by taking the Application from applicationProvider and
 * passing it to RepoModule.provideAboutApiRepo. The constructor and create() only store the module
 * and the provider. get() resolves them when called, and the static proxy accepts an Application
 * directly. Both paths throw NullPointerException if the module returns null.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.settings.about.AboutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideAboutApiRepoFactory implements Factory<AboutRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideAboutApiRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is fetched and the module is called anew on each invocation; nothing is cached
   * by this class.
   */
  @Override
  public AboutRepository get() {
    return Preconditions.checkNotNull(module.provideAboutApiRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideAboutApiRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideAboutApiRepoFactory(module, applicationProvider);
  }

  public static AboutRepository proxyProvideAboutApiRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideAboutApiRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
