/*
 * Supplies a BalanceRepository to the balanceRepository field of a BaldiyaFragment that already
 * exists. create wraps a provider, and injectMembers pulls one value from it per call. The static
 * setter does the bare assignment, so the field must be reachable from this package.
 */
package com.evterex.mewpay.ui.baldiya;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaldiyaFragment_MembersInjector implements MembersInjector<BaldiyaFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public BaldiyaFragment_MembersInjector(Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<BaldiyaFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new BaldiyaFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(BaldiyaFragment instance) {
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  public static void injectBalanceRepository(BaldiyaFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
