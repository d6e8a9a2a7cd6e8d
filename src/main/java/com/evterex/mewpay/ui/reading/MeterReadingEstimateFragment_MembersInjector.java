/*
 * Puts a MeterReadingRepository into the meterReadingRespository field of a
 * MeterReadingEstimateFragment. create or the constructor stores the Provider, and each
 * injectMembers call fetches one value and gives it to the static setter, which callers can also
 * use directly.
 */
package com.evterex.mewpay.ui.reading;

import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MeterReadingEstimateFragment_MembersInjector implements MembersInjector<MeterReadingEstimateFragment> {
  private final Provider<MeterReadingRepository> meterReadingRespositoryProvider;

  public MeterReadingEstimateFragment_MembersInjector(
      Provider<MeterReadingRepository> meterReadingRespositoryProvider) {
    this.meterReadingRespositoryProvider = meterReadingRespositoryProvider;
  }

  public static MembersInjector<MeterReadingEstimateFragment> create(
      Provider<MeterReadingRepository> meterReadingRespositoryProvider) {
    return new MeterReadingEstimateFragment_MembersInjector(meterReadingRespositoryProvider);
  }

  @Override
  public void injectMembers(MeterReadingEstimateFragment instance) {
    // get() is called on each injection, not once when this injector is built, so the binding
    // decides per fragment what is returned.
    injectMeterReadingRespository(instance, meterReadingRespositoryProvider.get());
  }

  public static void injectMeterReadingRespository(MeterReadingEstimateFragment instance,
      MeterReadingRepository meterReadingRespository) {
    instance.meterReadingRespository = meterReadingRespository;
  }
}
