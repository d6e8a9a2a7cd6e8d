/*
 * Sets the requestRepo field of a TrackRequestFragment from a stored provider of
 * RequestViewModelRepository. injectMembers obtains one repository per call and passes it to the
 * static setter. CreateRequestFragment's injector fills a field of the same name and type in the
 * same way.
 */
package com.evterex.mewpay.ui.request;

import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackRequestFragment_MembersInjector implements MembersInjector<TrackRequestFragment> {
	private final Provider<RequestViewModelRepository> requestRepoProvider;

	public TrackRequestFragment_MembersInjector(
			Provider<RequestViewModelRepository> requestRepoProvider) {
		this.requestRepoProvider = requestRepoProvider;
	}

	public static MembersInjector<TrackRequestFragment> create(
			Provider<RequestViewModelRepository> requestRepoProvider) {
		return new TrackRequestFragment_MembersInjector(requestRepoProvider);
	}

	@Override
	public void injectMembers(TrackRequestFragment instance) {
		injectRequestRepo(instance, requestRepoProvider.get());
	}

	public static void injectRequestRepo(TrackRequestFragment instance,
			RequestViewModelRepository requestRepo) {
		// No null check is made, so a null from the provider is stored as is.
		instance.requestRepo = requestRepo;
	}
}
