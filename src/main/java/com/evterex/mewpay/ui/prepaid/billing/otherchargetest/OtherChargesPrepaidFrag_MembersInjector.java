/*
 * Fills the balanceRepository field of an OtherChargesPrepaidFrag. The Provider kept by create or
 * the constructor is queried once per injectMembers call, and the result goes through the static
 * setter, which can also be called directly.
 */
package com.evterex.mewpay.ui.prepaid.billing.otherchargetest;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherChargesPrepaidFrag_MembersInjector implements MembersInjector<OtherChargesPrepaidFrag> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public OtherChargesPrepaidFrag_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<OtherChargesPrepaidFrag> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new OtherChargesPrepaidFrag_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(OtherChargesPrepaidFrag instance) {
    // Reads no earlier result, so injecting the same instance twice overwrites the field with a
    // second get().
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  public static void injectBalanceRepository(OtherChargesPrepaidFrag instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
