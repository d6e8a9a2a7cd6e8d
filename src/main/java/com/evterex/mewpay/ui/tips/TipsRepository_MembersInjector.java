/*
 * Sets generalAPi on an existing TipsRepository: the Provider stored at construction is asked for
 * one IGeneralAPi per injectMembers call, and injectGeneralAPi assigns it.
 */
package com.evterex.mewpay.ui.tips;

import com.evterex.mewpay.network.general.IGeneralAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TipsRepository; it sets generalAPi on an instance that already
 * exists, so the field must stay non-private.
 */
public final class TipsRepository_MembersInjector implements MembersInjector<TipsRepository> {
  private final Provider<IGeneralAPi> generalAPiProvider;

  public TipsRepository_MembersInjector(Provider<IGeneralAPi> generalAPiProvider) {
    this.generalAPiProvider = generalAPiProvider;
  }

  public static MembersInjector<TipsRepository> create(Provider<IGeneralAPi> generalAPiProvider) {
    return new TipsRepository_MembersInjector(generalAPiProvider);
  }

  @Override
  public void injectMembers(TipsRepository instance) {
    // Whether repeated injections receive the same IGeneralAPi depends on the Provider, since it
    // is asked each time.
    injectGeneralAPi(instance, generalAPiProvider.get());
  }

  public static void injectGeneralAPi(TipsRepository instance, IGeneralAPi generalAPi) {
    instance.generalAPi = generalAPi;
  }
}
