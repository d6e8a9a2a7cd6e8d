/*
 * Sets the recieptRepository field of a RechargeReceiptFragment from a stored provider.
 * injectMembers queries that provider and writes the returned RecieptRepository through the static
 * setter. TrackRequestDetailFragment's injector fills a field of the same type, and whether the
 * two fragments get one shared object depends on the provider binding.
 */
package com.evterex.mewpay.ui.rechargehistory;

import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeReceiptFragment_MembersInjector implements MembersInjector<RechargeReceiptFragment> {
	private final Provider<RecieptRepository> recieptRepositoryProvider;

	public RechargeReceiptFragment_MembersInjector(
			Provider<RecieptRepository> recieptRepositoryProvider) {
		this.recieptRepositoryProvider = recieptRepositoryProvider;
	}

	public static MembersInjector<RechargeReceiptFragment> create(
			Provider<RecieptRepository> recieptRepositoryProvider) {
		return new RechargeReceiptFragment_MembersInjector(recieptRepositoryProvider);
	}

	@Override
	public void injectMembers(RechargeReceiptFragment instance) {
		injectRecieptRepository(instance, recieptRepositoryProvider.get());
	}

	public static void injectRecieptRepository(RechargeReceiptFragment instance,
			RecieptRepository recieptRepository) {
		instance.recieptRepository = recieptRepository;
	}
}
