/*
 * Supplies a RechargeHistoryFragment with a HistoryRepository by assigning its historyRepository
 * field. The provider passed to create or the constructor is stored once and read on every
 * injectMembers call. The result is then handed to the static injectHistoryRepository.
 */
package com.evterex.mewpay.ui.rechargehistory;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeHistoryFragment_MembersInjector implements MembersInjector<RechargeHistoryFragment> {
	private final Provider<HistoryRepository> historyRepositoryProvider;

	public RechargeHistoryFragment_MembersInjector(
			Provider<HistoryRepository> historyRepositoryProvider) {
		this.historyRepositoryProvider = historyRepositoryProvider;
	}

	public static MembersInjector<RechargeHistoryFragment> create(
			Provider<HistoryRepository> historyRepositoryProvider) {
		return new RechargeHistoryFragment_MembersInjector(historyRepositoryProvider);
	}

	@Override
	public void injectMembers(RechargeHistoryFragment instance) {
		injectHistoryRepository(instance, historyRepositoryProvider.get());
	}

	public static void injectHistoryRepository(RechargeHistoryFragment instance,
			HistoryRepository historyRepository) {
		// Overwrites any earlier value, so calling injectMembers twice replaces the repository
		// with whatever the provider returns the second time.
		instance.historyRepository = historyRepository;
	}
}
