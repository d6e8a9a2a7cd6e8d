/*
 * Gives a RecentConsumptionRepository its IRecentConsumptionAPI by writing the
 * mRecentConsumptionAPI field. The injector holds one provider, and injectMembers fetches an API
 * object from it. It then delegates to the static setter, so the repository needs no constructor
 * that takes the API.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentConsumptionRepository_MembersInjector implements MembersInjector<RecentConsumptionRepository> {
	private final Provider<IRecentConsumptionAPI> mRecentConsumptionAPIProvider;

	public RecentConsumptionRepository_MembersInjector(
			Provider<IRecentConsumptionAPI> mRecentConsumptionAPIProvider) {
		this.mRecentConsumptionAPIProvider = mRecentConsumptionAPIProvider;
	}

	public static MembersInjector<RecentConsumptionRepository> create(
			Provider<IRecentConsumptionAPI> mRecentConsumptionAPIProvider) {
		return new RecentConsumptionRepository_MembersInjector(mRecentConsumptionAPIProvider);
	}

	@Override
	public void injectMembers(RecentConsumptionRepository instance) {
		// Any exception thrown by the provider's get() propagates out of injectMembers and leaves
		// the field unchanged.
		injectMRecentConsumptionAPI(instance, mRecentConsumptionAPIProvider.get());
	}

	public static void injectMRecentConsumptionAPI(RecentConsumptionRepository instance,
			IRecentConsumptionAPI mRecentConsumptionAPI) {
		instance.mRecentConsumptionAPI = mRecentConsumptionAPI;
	}
}
