/*
 * Gives a StoreLocaterSearchFragment its storeRepository after the fragment exists; create and the
 * constructor keep the Provider, and each injectMembers call fetches a repository and assigns it
 * by the static injectStoreRepository.
 */
package com.evterex.mewpay.ui.storelocater;

import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for StoreLocaterSearchFragment; it sets storeRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class StoreLocaterSearchFragment_MembersInjector implements MembersInjector<StoreLocaterSearchFragment> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreLocaterSearchFragment_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<StoreLocaterSearchFragment> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreLocaterSearchFragment_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreLocaterSearchFragment instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no check, so calling it again replaces the repository the
   * fragment held; a caller with its own StoreRepository can use it without a Provider.
   */
  public static void injectStoreRepository(StoreLocaterSearchFragment instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
