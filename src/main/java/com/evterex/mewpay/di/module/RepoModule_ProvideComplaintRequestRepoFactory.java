/*
 * Supplies a RequestViewModelRepository for injection by handing the Application from
 * applicationProvider to RepoModule.provideComplaintRequestRepo. Construction only stores the
 * module and the provider, so the repository is built lazily in get(). The static proxy accepts an
 * Application directly for callers that already hold one. Both paths check the module's result and
 * throw NullPointerException on null.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideComplaintRequestRepoFactory implements Factory<RequestViewModelRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideComplaintRequestRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * On every call this fetches the Application again and asks the module again; this class caches
   * nothing. A null from provideComplaintRequestRepo is rejected with the message given.
   */
  @Override
  public RequestViewModelRepository get() {
    return Preconditions.checkNotNull(module.provideComplaintRequestRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideComplaintRequestRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideComplaintRequestRepoFactory(module, applicationProvider);
  }

  public static RequestViewModelRepository proxyProvideComplaintRequestRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideComplaintRequestRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
