/*
 * Turns RepoModule.provideNotificationRepo into a Dagger Factory for NotificationRespository. The
 * module and an Application provider are fixed at construction, and every request resolves an
 * Application and hands it to the module.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.netrepository.notification.NotificationRespository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationRespository through provideNotificationRepo with the Application from
 * applicationProvider; each get() calls the module again.
 */
public final class RepoModule_ProvideNotificationRepoFactory implements Factory<NotificationRespository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideNotificationRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationRespository get() {
    // The Application is fetched before the module runs, so a failing provider stops the call; a
    // null repository throws a NullPointerException with the shown message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideNotificationRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideNotificationRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    // Static alternative to the constructor, with the same two inputs.
    return new RepoModule_ProvideNotificationRepoFactory(module, applicationProvider);
  }

  /**
   * For callers that already hold an Application; no provider is consulted, and the same null
   * check as get() applies.
   */
  public static NotificationRespository proxyProvideNotificationRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideNotificationRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
