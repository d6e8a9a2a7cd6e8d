/*
 * Sets the balanceRepository field of a BalanceRechargeFragment. The value comes from the Provider
 * held since construction, resolved again each time injectMembers is called.
 */
package com.evterex.mewpay.ui.prepaid.billing;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceRechargeFragment_MembersInjector implements MembersInjector<BalanceRechargeFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  /**
   * The provider is only stored here, not called, so building the injector creates no repository.
   * A null provider fails later, inside injectMembers.
   */
  public BalanceRechargeFragment_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<BalanceRechargeFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new BalanceRechargeFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(BalanceRechargeFragment instance) {
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  public static void injectBalanceRepository(BalanceRechargeFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
