/*
 * Sets the storeRepository field of an existing StoreLocaterFragment: the provider is kept from
 * construction, and each injectMembers call takes one StoreRepository from it and passes it to the
 * static setter.
 */
package com.evterex.mewpay.ui.storelocater;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterFragment; it sets storeRepository on an instance that
 * already exists, so the field must stay non-private.
 */
public final class StoreLocaterFragment_MembersInjector implements MembersInjector<StoreLocaterFragment> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterFragment_MembersInjector(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterFragment instance) {
    // The provider is asked on every call, so whether repeated injections share one repository
    // depends on how its binding is scoped.
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  public static void injectStoreRepository(StoreLocaterFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
