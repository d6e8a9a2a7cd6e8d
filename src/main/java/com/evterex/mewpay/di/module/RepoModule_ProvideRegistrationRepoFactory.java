/*
 * Provides CreateAccountRepository to the dependency graph through the module method
 * provideRegistrationRepo, so the binding name and the type differ. create() is equal to the
 * constructor, and both fields stay fixed. get() resolves the Application first, then calls the
 * module with it.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.signup.CreateAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CreateAccountRepository through provideRegistrationRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideRegistrationRepoFactory implements Factory<CreateAccountRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideRegistrationRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CreateAccountRepository get() {
    // A null result becomes a NullPointerException with this message, so get() either returns a
    // non-null repository or throws.
    return Preconditions.checkNotNull(module.provideRegistrationRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideRegistrationRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideRegistrationRepoFactory(module, applicationProvider);
  }

  /**
   * Direct form for a known module and Application, with the same null check.
   */
  public static CreateAccountRepository proxyProvideRegistrationRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideRegistrationRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
