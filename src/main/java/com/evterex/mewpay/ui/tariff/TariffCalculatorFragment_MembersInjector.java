/*
 * Gives a TariffCalculatorFragment its tarrifRepository once the fragment exists: the Provider
 * passed to the constructor or create is read only in injectMembers, which hands one
 * TarrifRepository to injectTarrifRepository.
 */
package com.evterex.mewpay.ui.tariff;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TariffCalculatorFragment; it sets tarrifRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class TariffCalculatorFragment_MembersInjector implements MembersInjector<TariffCalculatorFragment> {
  private final Provider<TarrifRepository> tarrifRepositoryProvider;

  public TariffCalculatorFragment_MembersInjector(
      Provider<TarrifRepository> tarrifRepositoryProvider) {
    this.tarrifRepositoryProvider = tarrifRepositoryProvider;
  }

  public static MembersInjector<TariffCalculatorFragment> create(
      Provider<TarrifRepository> tarrifRepositoryProvider) {
    return new TariffCalculatorFragment_MembersInjector(tarrifRepositoryProvider);
  }

  @Override
  public void injectMembers(TariffCalculatorFragment instance) {
    injectTarrifRepository(instance, tarrifRepositoryProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value; a caller holding a TarrifRepository
   * can call it without a Provider.
   */
  public static void injectTarrifRepository(TariffCalculatorFragment instance,
      TarrifRepository tarrifRepository) {
    instance.tarrifRepository = tarrifRepository;
  }
}
