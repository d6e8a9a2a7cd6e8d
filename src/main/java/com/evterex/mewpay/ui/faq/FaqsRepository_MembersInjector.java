/*
 * Sets the IGeneralAPi that a FaqsRepository needs after the repository object has been built. The
 * injector holds only a provider and reads it each time it injects.
 */
package com.evterex.mewpay.ui.faq;

import com.evterex.mewpay.network.general.IGeneralAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FaqsRepository; it sets generalAPi on an instance that already
 * exists, so the field must stay non-private.
 */
public final class FaqsRepository_MembersInjector implements MembersInjector<FaqsRepository> {
  private final Provider<IGeneralAPi> generalAPiProvider;

  public FaqsRepository_MembersInjector(Provider<IGeneralAPi> generalAPiProvider) {
    this.generalAPiProvider = generalAPiProvider;
  }

  public static MembersInjector<FaqsRepository> create(Provider<IGeneralAPi> generalAPiProvider) {
    return new FaqsRepository_MembersInjector(generalAPiProvider);
  }

  @Override
  public void injectMembers(FaqsRepository instance) {
    // The provider is asked once per injection, so two repositories injected from an unscoped
    // binding can get different API objects.
    injectGeneralAPi(instance, generalAPiProvider.get());
  }

  public static void injectGeneralAPi(FaqsRepository instance, IGeneralAPi generalAPi) {
    instance.generalAPi = generalAPi;
  }
}
