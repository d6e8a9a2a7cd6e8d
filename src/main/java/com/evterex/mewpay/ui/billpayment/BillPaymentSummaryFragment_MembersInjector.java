/*
 * Puts a BalanceRepository into the balanceRepository field of an existing
 * BillPaymentSummaryFragment. create and the constructor only store the provider, so a provider
 * that cannot yet produce a value causes no trouble until injectMembers is called.
 */
package com.evterex.mewpay.ui.billpayment;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillPaymentSummaryFragment_MembersInjector implements MembersInjector<BillPaymentSummaryFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public BillPaymentSummaryFragment_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<BillPaymentSummaryFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new BillPaymentSummaryFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(BillPaymentSummaryFragment instance) {
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  /**
   * This writes the fragment's field directly, so the field must stay visible to this package for
   * the assignment to compile.
   */
  public static void injectBalanceRepository(BillPaymentSummaryFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
