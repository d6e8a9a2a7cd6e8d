/*
 * Sets the iMeterReading field of a MeterReadingRepository that already exists, using Dagger's
 * MembersInjector contract. The provider is kept from construction, and each injectMembers call
 * asks it for an IMeterReadingApi. It then hands that object to the static setter, which writes
 * the field directly.
 */
package com.evterex.mewpay.ui.reading.viewmodel;

import com.evterex.mewpay.network.meterreading.IMeterReadingApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeterReadingRepository_MembersInjector implements MembersInjector<MeterReadingRepository> {
	private final Provider<IMeterReadingApi> iMeterReadingProvider;

	public MeterReadingRepository_MembersInjector(Provider<IMeterReadingApi> iMeterReadingProvider) {
		this.iMeterReadingProvider = iMeterReadingProvider;
	}

	public static MembersInjector<MeterReadingRepository> create(
			Provider<IMeterReadingApi> iMeterReadingProvider) {
		return new MeterReadingRepository_MembersInjector(iMeterReadingProvider);
	}

	@Override
	public void injectMembers(MeterReadingRepository instance) {
		// A new get() runs on every call, so whether several repositories share one API object
		// depends on how the provider is bound.
		injectIMeterReading(instance, iMeterReadingProvider.get());
	}

	public static void injectIMeterReading(MeterReadingRepository instance,
			IMeterReadingApi iMeterReading) {
		instance.iMeterReading = iMeterReading;
	}
}
