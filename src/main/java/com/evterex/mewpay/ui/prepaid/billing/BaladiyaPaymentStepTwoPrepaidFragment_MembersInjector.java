/*
 * Supplies the history repository to a BaladiyaPaymentStepTwoPrepaidFragment. create wraps the
 * given Provider in a new injector, and injectMembers resolves it and writes the result into the
 * fragment's historyRepository field.
 */
package com.evterex.mewpay.ui.prepaid.billing;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaladiyaPaymentStepTwoPrepaidFragment_MembersInjector implements MembersInjector<BaladiyaPaymentStepTwoPrepaidFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public BaladiyaPaymentStepTwoPrepaidFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<BaladiyaPaymentStepTwoPrepaidFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new BaladiyaPaymentStepTwoPrepaidFragment_MembersInjector(historyRepositoryProvider);
  }

  /**
   * Each call invokes get() again, so injecting one fragment twice may replace the field with a
   * different repository, depending on how the provider is bound.
   */
  @Override
  public void injectMembers(BaladiyaPaymentStepTwoPrepaidFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectHistoryRepository(BaladiyaPaymentStepTwoPrepaidFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
