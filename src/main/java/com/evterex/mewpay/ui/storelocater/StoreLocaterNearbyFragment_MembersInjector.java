/*
 * Assigns a StoreRepository to the storeRepository field of a StoreLocaterNearbyFragment:
 * construction or create only stores the Provider, and injectMembers later pulls one value from it
 * and writes it through injectStoreRepository.
 */
package com.evterex.mewpay.ui.storelocater;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterNearbyFragment; it sets storeRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class StoreLocaterNearbyFragment_MembersInjector implements MembersInjector<StoreLocaterNearbyFragment> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterNearbyFragment_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterNearbyFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterNearbyFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterNearbyFragment instance) {
    // get() runs here rather than in the constructor, so no repository is produced until a
    // fragment is injected, and each call asks again.
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  public static void injectStoreRepository(StoreLocaterNearbyFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
