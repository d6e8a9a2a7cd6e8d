/*
 * Fills storeRepository on a StoreLocaterLocationsFragment that was built elsewhere; the Provider
 * is held unread until injectMembers asks it for one repository and hands it to
 * injectStoreRepository.
 */
package com.evterex.mewpay.ui.storelocater;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterLocationsFragment; it sets storeRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class StoreLocaterLocationsFragment_MembersInjector implements MembersInjector<StoreLocaterLocationsFragment> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterLocationsFragment_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterLocationsFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterLocationsFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterLocationsFragment instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  /**
   * Static so a caller that already holds a StoreRepository can set the field without a Provider;
   * it overwrites any earlier value, and a null argument is stored as given.
   */
  public static void injectStoreRepository(StoreLocaterLocationsFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
