/*
 * Fills a MeterReadingFragment's meterReadingRespository field with a MeterReadingRepository. The
 * Provider is stored when this injector is created, and each injectMembers call passes one get()
 * result to the static setter.
 */
package com.evterex.mewpay.ui.reading;

import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeterReadingFragment_MembersInjector implements MembersInjector<MeterReadingFragment> {
  private final Provider<MeterReadingRepository> meterReadingRespositoryProvider;

  public MeterReadingFragment_MembersInjector(
      Provider<MeterReadingRepository> meterReadingRespositoryProvider) {
    this.meterReadingRespositoryProvider = meterReadingRespositoryProvider;
  }

  public static MembersInjector<MeterReadingFragment> create(
      Provider<MeterReadingRepository> meterReadingRespositoryProvider) {
    return new MeterReadingFragment_MembersInjector(meterReadingRespositoryProvider);
  }

  @Override
  public void injectMembers(MeterReadingFragment instance) {
    injectMeterReadingRespository(instance, meterReadingRespositoryProvider.get());
  }

  public static void injectMeterReadingRespository(MeterReadingFragment instance,
      MeterReadingRepository meterReadingRespository) {
    // This is a direct write with no null check, so whatever the provider or caller passes is
    // stored as is.
    instance.meterReadingRespository = meterReadingRespository;
  }
}
