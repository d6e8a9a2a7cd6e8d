/*
 * Supplies a ForgotPasswordRepository for injection by passing the Application from
 * applicationProvider to RepoModule.provideForgotPasswordRepo. Construction only stores the module
 * and the provider, and get() does the work lazily. The static proxy lets a caller supply the
 * Application directly. On either path a null from the module becomes a NullPointerException.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.fpassword.ForgotPasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideForgotPasswordRepoFactory implements Factory<ForgotPasswordRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideForgotPasswordRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached: each call fetches the Application and asks provideForgotPasswordRepo again.
   * Any reuse of one repository instance must come from the module or the provider, not from this
   * factory.
   */
  @Override
  public ForgotPasswordRepository get() {
    return Preconditions.checkNotNull(module.provideForgotPasswordRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideForgotPasswordRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideForgotPasswordRepoFactory(module, applicationProvider);
  }

  public static ForgotPasswordRepository proxyProvideForgotPasswordRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideForgotPasswordRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
