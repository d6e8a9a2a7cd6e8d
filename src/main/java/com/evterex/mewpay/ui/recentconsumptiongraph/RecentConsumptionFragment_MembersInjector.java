/*
 * Fills the mRecentConsumptionRepository field of a RecentConsumptionFragment after the fragment
 * has been created. The constructor or create stores the provider. injectMembers pulls one
 * RecentConsumptionRepository from it and passes it to the static setter, which can also be called
 * on its own with a value obtained elsewhere.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentConsumptionFragment_MembersInjector implements MembersInjector<RecentConsumptionFragment> {
	private final Provider<RecentConsumptionRepository> mRecentConsumptionRepositoryProvider;

	public RecentConsumptionFragment_MembersInjector(
			Provider<RecentConsumptionRepository> mRecentConsumptionRepositoryProvider) {
		this.mRecentConsumptionRepositoryProvider = mRecentConsumptionRepositoryProvider;
	}

	public static MembersInjector<RecentConsumptionFragment> create(
			Provider<RecentConsumptionRepository> mRecentConsumptionRepositoryProvider) {
		return new RecentConsumptionFragment_MembersInjector(mRecentConsumptionRepositoryProvider);
	}

	@Override
	public void injectMembers(RecentConsumptionFragment instance) {
		injectMRecentConsumptionRepository(instance, mRecentConsumptionRepositoryProvider.get());
	}

	public static void injectMRecentConsumptionRepository(RecentConsumptionFragment instance,
			RecentConsumptionRepository mRecentConsumptionRepository) {
		// A plain field write with no null check: a null repository is stored as given, and a null
		// instance throws NullPointerException. The field must be visible from this package for
		// the assignment to compile.
		instance.mRecentConsumptionRepository = mRecentConsumptionRepository;
	}
}
