/*
 * Wires an IComplaintAPI into a RequestViewModelRepository by assigning its mComplaintAPI field.
 * The constructor and create only keep the provider; the work happens in injectMembers, which
 * fetches the API and calls the static setter. The repository filled here is the type the request
 * fragments receive through their own injectors.
 */
package com.evterex.mewpay.ui.request.viewmodel;

import com.evterex.mewpay.network.complaint.IComplaintAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestViewModelRepository_MembersInjector implements MembersInjector<RequestViewModelRepository> {
	private final Provider<IComplaintAPI> mComplaintAPIProvider;

	public RequestViewModelRepository_MembersInjector(
			Provider<IComplaintAPI> mComplaintAPIProvider) {
		this.mComplaintAPIProvider = mComplaintAPIProvider;
	}

	public static MembersInjector<RequestViewModelRepository> create(
			Provider<IComplaintAPI> mComplaintAPIProvider) {
		return new RequestViewModelRepository_MembersInjector(mComplaintAPIProvider);
	}

	@Override
	public void injectMembers(RequestViewModelRepository instance) {
		injectMComplaintAPI(instance, mComplaintAPIProvider.get());
	}

	public static void injectMComplaintAPI(RequestViewModelRepository instance,
			IComplaintAPI mComplaintAPI) {
		instance.mComplaintAPI = mComplaintAPI;
	}
}
