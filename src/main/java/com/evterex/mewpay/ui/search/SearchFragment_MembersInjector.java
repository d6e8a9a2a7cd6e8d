/*
 * Fills the searchRepository field of a SearchFragment. injectMembers takes a SearchRepository
 * from the stored provider and assigns it through the static setter. That repository's own
 * mNetworkApi field is set separately by SearchRepository_MembersInjector, not here.
 */
package com.evterex.mewpay.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
	private final Provider<SearchRepository> searchRepositoryProvider;

	public SearchFragment_MembersInjector(Provider<SearchRepository> searchRepositoryProvider) {
		this.searchRepositoryProvider = searchRepositoryProvider;
	}

	public static MembersInjector<SearchFragment> create(
			Provider<SearchRepository> searchRepositoryProvider) {
		return new SearchFragment_MembersInjector(searchRepositoryProvider);
	}

	@Override
	public void injectMembers(SearchFragment instance) {
		injectSearchRepository(instance, searchRepositoryProvider.get());
	}

	public static void injectSearchRepository(SearchFragment instance,
			SearchRepository searchRepository) {
		// A direct assignment with no checks, so the field must be reachable from this package.
		instance.searchRepository = searchRepository;
	}
}
