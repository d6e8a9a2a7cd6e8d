/*
 * Assigns historyRepository on a TransactionHistoryPaymentsPrePaidFragment after construction:
 * injectMembers asks the Provider stored by the constructor or create for one HistoryRepository
 * and passes it to injectHistoryRepository.
 */
package com.evterex.mewpay.ui.transactionhistory;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TransactionHistoryPaymentsPrePaidFragment; it sets historyRepository
 * on an instance that already exists, so the field must stay non-private.
 */
public final class TransactionHistoryPaymentsPrePaidFragment_MembersInjector implements MembersInjector<TransactionHistoryPaymentsPrePaidFragment> {
  /**
   * Kept unread until injectMembers, so building this injector creates no repository.
   */
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public TransactionHistoryPaymentsPrePaidFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<TransactionHistoryPaymentsPrePaidFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new TransactionHistoryPaymentsPrePaidFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(TransactionHistoryPaymentsPrePaidFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no further step, replacing any earlier repository; callers that
   * hold one can skip the Provider.
   */
  public static void injectHistoryRepository(TransactionHistoryPaymentsPrePaidFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
