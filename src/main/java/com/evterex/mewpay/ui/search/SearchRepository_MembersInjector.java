/*
 * Gives a SearchRepository its IGeneralAPi by writing the mNetworkApi field. The provider is
 * stored on construction, and each injectMembers call gets one API object from it and passes it to
 * injectMNetworkApi.
 */
package com.evterex.mewpay.ui.search;

import com.evterex.mewpay.network.general.IGeneralAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRepository_MembersInjector implements MembersInjector<SearchRepository> {
	private final Provider<IGeneralAPi> mNetworkApiProvider;

	public SearchRepository_MembersInjector(Provider<IGeneralAPi> mNetworkApiProvider) {
		this.mNetworkApiProvider = mNetworkApiProvider;
	}

	public static MembersInjector<SearchRepository> create(
			Provider<IGeneralAPi> mNetworkApiProvider) {
		return new SearchRepository_MembersInjector(mNetworkApiProvider);
	}

	@Override
	public void injectMembers(SearchRepository instance) {
		injectMNetworkApi(instance, mNetworkApiProvider.get());
	}

	public static void injectMNetworkApi(SearchRepository instance, IGeneralAPi mNetworkApi) {
		// Replaces any earlier value without checks, and a null instance throws
		// NullPointerException.
		instance.mNetworkApi = mNetworkApi;
	}
}
