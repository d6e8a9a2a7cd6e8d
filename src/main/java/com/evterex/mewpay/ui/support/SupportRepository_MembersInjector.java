/*
 * Sets generalAPi on an existing SupportRepository: injectMembers fetches one IGeneralAPi from the
 * Provider stored at construction and passes it to injectGeneralAPi.
 */
package com.evterex.mewpay.ui.support;

import com.evterex.mewpay.network.general.IGeneralAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SupportRepository; it sets generalAPi on an instance that already
 * exists, so the field must stay non-private.
 */
public final class SupportRepository_MembersInjector implements MembersInjector<SupportRepository> {
  private final Provider<IGeneralAPi> generalAPiProvider;

  public SupportRepository_MembersInjector(Provider<IGeneralAPi> generalAPiProvider) {
    this.generalAPiProvider = generalAPiProvider;
  }

  public static MembersInjector<SupportRepository> create(
      Provider<IGeneralAPi> generalAPiProvider) {
    return new SupportRepository_MembersInjector(generalAPiProvider);
  }

  @Override
  public void injectMembers(SupportRepository instance) {
    injectGeneralAPi(instance, generalAPiProvider.get());
  }

  /**
   * Static and Provider-free, so a caller that already has an IGeneralAPi can assign it; any
   * earlier value is replaced.
   */
  public static void injectGeneralAPi(SupportRepository instance, IGeneralAPi generalAPi) {
    instance.generalAPi = generalAPi;
  }
}
