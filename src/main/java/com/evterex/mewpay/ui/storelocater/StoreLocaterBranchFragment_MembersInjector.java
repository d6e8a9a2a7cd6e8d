/*
 * Fills a StoreLocaterBranchFragment's repository from a Provider. injectMembers fetches one
 * repository per call and hands it to injectStoreRepository, which assigns the field.
 */
package com.evterex.mewpay.ui.storelocater;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterBranchFragment; it sets storeRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class StoreLocaterBranchFragment_MembersInjector implements MembersInjector<StoreLocaterBranchFragment> {
  /**
   * Kept for the injector's lifetime and asked again on every injection.
   */
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterBranchFragment_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterBranchFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterBranchFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterBranchFragment instance) {
    // get is called on each injection, so the provider decides whether fragments share one
    // repository.
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  /**
   * Static, so a repository already at hand can be set without building an injector.
   */
  public static void injectStoreRepository(StoreLocaterBranchFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
