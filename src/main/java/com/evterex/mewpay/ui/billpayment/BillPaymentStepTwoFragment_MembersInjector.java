/*
 * Gives an existing BillPaymentStepTwoFragment its HistoryRepository. The provider is held from
 * construction and queried only when injectMembers runs. Its result is written through the static
 * setter, which other injection code can call directly.
 */
package com.evterex.mewpay.ui.billpayment;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillPaymentStepTwoFragment_MembersInjector implements MembersInjector<BillPaymentStepTwoFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public BillPaymentStepTwoFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<BillPaymentStepTwoFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new BillPaymentStepTwoFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(BillPaymentStepTwoFragment instance) {
    // There is one provider lookup per injection. Calling injectMembers again replaces the field
    // with whatever the provider returns next.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectHistoryRepository(BillPaymentStepTwoFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
