/*
 * Puts a StoreRepository into the storeRepository field of a StoreLocaterDetailFragment once it is
 * built; the Provider stored at construction is asked for one value on each injectMembers call,
 * which the static setter then assigns.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterDetailFragment; it sets storeRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class StoreLocaterDetailFragment_MembersInjector implements MembersInjector<StoreLocaterDetailFragment> {
  /**
   * Only read in injectMembers; holding the Provider rather than a repository defers creating or
   * looking one up until injection.
   */
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterDetailFragment_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterDetailFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterDetailFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterDetailFragment instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  public static void injectStoreRepository(StoreLocaterDetailFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
