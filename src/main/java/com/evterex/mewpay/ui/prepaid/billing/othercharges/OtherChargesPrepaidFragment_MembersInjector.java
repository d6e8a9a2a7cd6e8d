/*
 * Sets the balanceRepository field of an OtherChargesPrepaidFragment from a Dagger Provider.
 * create or the constructor stores the provider, and injectMembers pulls one value from it and
 * passes it to the static setter, which callers can also use with a value they already have.
 */
package com.evterex.mewpay.ui.prepaid.billing.othercharges;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherChargesPrepaidFragment_MembersInjector implements MembersInjector<OtherChargesPrepaidFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public OtherChargesPrepaidFragment_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<OtherChargesPrepaidFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new OtherChargesPrepaidFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(OtherChargesPrepaidFragment instance) {
    // get() is called again on every injection, so each fragment receives whatever the binding
    // supplies at that moment.
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  public static void injectBalanceRepository(OtherChargesPrepaidFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
