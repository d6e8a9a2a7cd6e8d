/*
 * Sets tarrifAPI on a TarrifRepository that already exists: injectMembers pulls one ITarrifAPi
 * from the Provider kept since construction and writes it via injectTarrifAPI.
 */
package com.evterex.mewpay.ui.tariff;

import com.evterex.mewpay.network.tarriff.ITarrifAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TarrifRepository; it sets tarrifAPI on an instance that already
 * exists, so the field must stay non-private.
 */
public final class TarrifRepository_MembersInjector implements MembersInjector<TarrifRepository> {
  private final Provider<ITarrifAPi> tarrifAPIProvider;

  public TarrifRepository_MembersInjector(Provider<ITarrifAPi> tarrifAPIProvider) {
    this.tarrifAPIProvider = tarrifAPIProvider;
  }

  public static MembersInjector<TarrifRepository> create(Provider<ITarrifAPi> tarrifAPIProvider) {
    return new TarrifRepository_MembersInjector(tarrifAPIProvider);
  }

  @Override
  public void injectMembers(TarrifRepository instance) {
    injectTarrifAPI(instance, tarrifAPIProvider.get());
  }

  /**
   * Replaces any earlier tarrifAPI; usable without a Provider by a caller that already holds an
   * ITarrifAPi.
   */
  public static void injectTarrifAPI(TarrifRepository instance, ITarrifAPi tarrifAPI) {
    instance.tarrifAPI = tarrifAPI;
  }
}
