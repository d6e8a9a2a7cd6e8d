/*
 * Gives a TransactionHistoryFragment its historyRepository once the fragment is built: the
 * constructor and create only keep the Provider, and injectMembers takes one HistoryRepository
 * from it and assigns it through injectHistoryRepository.
 */
package com.evterex.mewpay.ui.transactionhistory;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TransactionHistoryFragment; it sets historyRepository on an instance
 * that already exists, so the field must stay non-private.
 */
public final class TransactionHistoryFragment_MembersInjector implements MembersInjector<TransactionHistoryFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public TransactionHistoryFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<TransactionHistoryFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new TransactionHistoryFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(TransactionHistoryFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * Static so a HistoryRepository already at hand can be set without a Provider; a second call
   * replaces the first value, and null is stored as given.
   */
  public static void injectHistoryRepository(TransactionHistoryFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
