/*
 * Gives a KNetPaymentFrag its KNetPaymentRepository via Dagger's MembersInjector. The constructor
 * or create stores the provider, and injectMembers fetches from it and calls the static setter.
 */
package com.evterex.mewpay.ui.knetpayment;

import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KNetPaymentFrag_MembersInjector implements MembersInjector<KNetPaymentFrag> {
  private final Provider<KNetPaymentRepository> knetPaymentRepositoryProvider;

  public KNetPaymentFrag_MembersInjector(
      Provider<KNetPaymentRepository> knetPaymentRepositoryProvider) {
    this.knetPaymentRepositoryProvider = knetPaymentRepositoryProvider;
  }

  public static MembersInjector<KNetPaymentFrag> create(
      Provider<KNetPaymentRepository> knetPaymentRepositoryProvider) {
    return new KNetPaymentFrag_MembersInjector(knetPaymentRepositoryProvider);
  }

  @Override
  public void injectMembers(KNetPaymentFrag instance) {
    injectKnetPaymentRepository(instance, knetPaymentRepositoryProvider.get());
  }

  public static void injectKnetPaymentRepository(KNetPaymentFrag instance,
      KNetPaymentRepository knetPaymentRepository) {
    // Because the field is assigned directly from this package, knetPaymentRepository in the
    // fragment cannot be private. Renaming it or making it private breaks this setter.
    instance.knetPaymentRepository = knetPaymentRepository;
  }
}
