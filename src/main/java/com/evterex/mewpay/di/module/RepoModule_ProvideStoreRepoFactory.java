/*
 * Lets the dependency graph get a StoreRepository made by RepoModule from the Application.
 * create() only calls the constructor, and the fields never change after it. get() obtains the
 * Application from applicationProvider and passes it to provideStoreRepo.
 */
package com.evterex.mewpay.di.module;

import android.app.Application;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies StoreRepository through provideStoreRepo with the Application from applicationProvider;
 * each get() calls the module again.
 */
public final class RepoModule_ProvideStoreRepoFactory implements Factory<StoreRepository> {
  private final RepoModule module;

  private final Provider<Application> applicationProvider;

  public RepoModule_ProvideStoreRepoFactory(RepoModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StoreRepository get() {
    // checkNotNull rejects a null repository with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideStoreRepo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepoModule_ProvideStoreRepoFactory create(RepoModule module,
      Provider<Application> applicationProvider) {
    return new RepoModule_ProvideStoreRepoFactory(module, applicationProvider);
  }

  /**
   * Calls provideStoreRepo on the given module with the given Application, applying the same null
   * rule as get().
   */
  public static StoreRepository proxyProvideStoreRepo(RepoModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideStoreRepo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
