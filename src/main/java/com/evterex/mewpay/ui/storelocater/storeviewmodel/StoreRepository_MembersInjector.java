/*
 * Sets the storeAPI field of a StoreRepository that already exists: injectMembers takes one
 * IStoreAPi from the Provider held since construction and writes it through injectStoreAPI.
 */
package com.evterex.mewpay.ui.storelocater.storeviewmodel;

import com.evterex.mewpay.network.stores.IStoreAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreRepository; it sets storeAPI on an instance that already exists,
 * so the field must stay non-private.
 */
public final class StoreRepository_MembersInjector implements MembersInjector<StoreRepository> {
  private final Provider<IStoreAPi> storeAPIProvider;

  public StoreRepository_MembersInjector(Provider<IStoreAPi> storeAPIProvider) {
    this.storeAPIProvider = storeAPIProvider;
  }

  public static MembersInjector<StoreRepository> create(Provider<IStoreAPi> storeAPIProvider) {
    return new StoreRepository_MembersInjector(storeAPIProvider);
  }

  @Override
  public void injectMembers(StoreRepository instance) {
    injectStoreAPI(instance, storeAPIProvider.get());
  }

  /**
   * Overwrites storeAPI on each call; callers that already hold an IStoreAPi can use this without
   * a Provider.
   */
  public static void injectStoreAPI(StoreRepository instance, IStoreAPi storeAPI) {
    instance.storeAPI = storeAPI;
  }
}
