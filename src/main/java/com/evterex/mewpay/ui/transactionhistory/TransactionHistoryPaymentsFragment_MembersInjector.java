/*
 * Sets historyRepository on an existing TransactionHistoryPaymentsFragment; the Provider held
 * since construction is read only in injectMembers, which fetches one HistoryRepository and writes
 * it through the static setter.
 */
package com.evterex.mewpay.ui.transactionhistory;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TransactionHistoryPaymentsFragment; it sets historyRepository on an
 * instance that already exists, so the field must stay non-private.
 */
public final class TransactionHistoryPaymentsFragment_MembersInjector implements MembersInjector<TransactionHistoryPaymentsFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public TransactionHistoryPaymentsFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<TransactionHistoryPaymentsFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new TransactionHistoryPaymentsFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(TransactionHistoryPaymentsFragment instance) {
    // get() is called on every injection, so this fragment and the other history fragments share a
    // HistoryRepository only if the Providers they are given return the same one.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectHistoryRepository(TransactionHistoryPaymentsFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
