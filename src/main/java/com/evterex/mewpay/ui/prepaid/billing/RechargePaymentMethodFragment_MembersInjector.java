/*
 * Injects a BalanceRepository into a RechargePaymentMethodFragment. injectMembers takes one value
 * from the held Provider and passes it to injectBalanceRepository, which writes the fragment's
 * balanceRepository field.
 */
package com.evterex.mewpay.ui.prepaid.billing;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargePaymentMethodFragment_MembersInjector implements MembersInjector<RechargePaymentMethodFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public RechargePaymentMethodFragment_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<RechargePaymentMethodFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new RechargePaymentMethodFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(RechargePaymentMethodFragment instance) {
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance. It writes the field
   * directly, so balanceRepository must keep package-level or wider access in the fragment.
   */
  public static void injectBalanceRepository(RechargePaymentMethodFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
