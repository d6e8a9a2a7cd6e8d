/*
 * Fills tipsRepository on a TipsFragment after it is constructed, using one TipsRepository taken
 * from the stored Provider on each injectMembers call.
 */
package com.evterex.mewpay.ui.tips;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for TipsFragment; it sets tipsRepository on an instance that already
 * exists, so the field must stay non-private.
 */
public final class TipsFragment_MembersInjector implements MembersInjector<TipsFragment> {
  private final Provider<TipsRepository> tipsRepositoryProvider;

  public TipsFragment_MembersInjector(Provider<TipsRepository> tipsRepositoryProvider) {
    this.tipsRepositoryProvider = tipsRepositoryProvider;
  }

  public static MembersInjector<TipsFragment> create(
      Provider<TipsRepository> tipsRepositoryProvider) {
    return new TipsFragment_MembersInjector(tipsRepositoryProvider);
  }

  @Override
  public void injectMembers(TipsFragment instance) {
    injectTipsRepository(instance, tipsRepositoryProvider.get());
  }

  /**
   * Overwrites the field on each call; a caller with its own TipsRepository can use it directly,
   * with no Provider.
   */
  public static void injectTipsRepository(TipsFragment instance, TipsRepository tipsRepository) {
    instance.tipsRepository = tipsRepository;
  }
}
