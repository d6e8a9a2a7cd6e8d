/*
 * Sets tarrifRepository on an existing TariffViewFragment by taking one TarrifRepository from the
 * stored Provider on each injectMembers call and assigning it through the static setter.
 */
package com.evterex.mewpay.ui.tariff;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TariffViewFragment; it sets tarrifRepository on an instance that
 * already exists, so the field must stay non-private.
 */
public final class TariffViewFragment_MembersInjector implements MembersInjector<TariffViewFragment> {
  private final Provider<TarrifRepository> tarrifRepositoryProvider;

  public TariffViewFragment_MembersInjector(Provider<TarrifRepository> tarrifRepositoryProvider) {
    this.tarrifRepositoryProvider = tarrifRepositoryProvider;
  }

  public static MembersInjector<TariffViewFragment> create(
      Provider<TarrifRepository> tarrifRepositoryProvider) {
    return new TariffViewFragment_MembersInjector(tarrifRepositoryProvider);
  }

  @Override
  public void injectMembers(TariffViewFragment instance) {
    // The Provider is asked per call rather than once at construction, so nothing is built before
    // a fragment is injected.
    injectTarrifRepository(instance, tarrifRepositoryProvider.get());
  }

  public static void injectTarrifRepository(TariffViewFragment instance,
      TarrifRepository tarrifRepository) {
    instance.tarrifRepository = tarrifRepository;
  }
}
