/*
 * Assigns a RecieptRepository to the recieptRepository field of a TrackRequestDetailFragment. The
 * provider given at construction is stored and read each time injectMembers runs. The fetched
 * repository goes through the static setter, which is a direct field write.
 */
package com.evterex.mewpay.ui.request;

import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackRequestDetailFragment_MembersInjector implements MembersInjector<TrackRequestDetailFragment> {
	private final Provider<RecieptRepository> recieptRepositoryProvider;

	public TrackRequestDetailFragment_MembersInjector(
			Provider<RecieptRepository> recieptRepositoryProvider) {
		this.recieptRepositoryProvider = recieptRepositoryProvider;
	}

	public static MembersInjector<TrackRequestDetailFragment> create(
			Provider<RecieptRepository> recieptRepositoryProvider) {
		return new TrackRequestDetailFragment_MembersInjector(recieptRepositoryProvider);
	}

	@Override
	public void injectMembers(TrackRequestDetailFragment instance) {
		// Each injection calls get() again, so repeating injectMembers on one fragment may replace
		// its repository with a different object, depending on the binding.
		injectRecieptRepository(instance, recieptRepositoryProvider.get());
	}

	public static void injectRecieptRepository(TrackRequestDetailFragment instance,
			RecieptRepository recieptRepository) {
		instance.recieptRepository = recieptRepository;
	}
}
