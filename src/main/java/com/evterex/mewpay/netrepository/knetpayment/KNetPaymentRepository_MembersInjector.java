/*
 * Sets the knetPayApi field of a KNetPaymentRepository to an IKNetPayApi from its provider, after
 * the repository has been created. That field is the only one this injector sets, and every
 * injectMembers call reads the provider again.
 */
package com.evterex.mewpay.netrepository.knetpayment;

import com.evterex.mewpay.network.knetpayment.IKNetPayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KNetPaymentRepository_MembersInjector implements MembersInjector<KNetPaymentRepository> {
  private final Provider<IKNetPayApi> knetPayApiProvider;

  public KNetPaymentRepository_MembersInjector(Provider<IKNetPayApi> knetPayApiProvider) {
    this.knetPayApiProvider = knetPayApiProvider;
  }

  public static MembersInjector<KNetPaymentRepository> create(
      Provider<IKNetPayApi> knetPayApiProvider) {
    return new KNetPaymentRepository_MembersInjector(knetPayApiProvider);
  }

  @Override
  public void injectMembers(KNetPaymentRepository instance) {
    injectKnetPayApi(instance, knetPayApiProvider.get());
  }

  /**
   * The field is assigned directly, so knetPayApi must be accessible within this package. No null
   * check is made.
   */
  public static void injectKnetPayApi(KNetPaymentRepository instance, IKNetPayApi knetPayApi) {
    instance.knetPayApi = knetPayApi;
  }
}
