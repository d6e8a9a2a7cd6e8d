/*
 * Sets the IUserAPi that ForgotPasswordRepository keeps in fPassowrdApi after the repository has
 * been built. The provider is stored at creation and asked only inside injectMembers.
 */
package com.evterex.mewpay.ui.fpassword;

import com.evterex.mewpay.network.user.IUserAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ForgotPasswordRepository; it sets fPassowrdApi on an instance that
 * already exists, so the field must stay non-private.
 */
public final class ForgotPasswordRepository_MembersInjector implements MembersInjector<ForgotPasswordRepository> {
  /**
   * One provider is shared by every injection this instance does.
   */
  private final Provider<IUserAPi> fPassowrdApiProvider;

  public ForgotPasswordRepository_MembersInjector(Provider<IUserAPi> fPassowrdApiProvider) {
    this.fPassowrdApiProvider = fPassowrdApiProvider;
  }

  public static MembersInjector<ForgotPasswordRepository> create(
      Provider<IUserAPi> fPassowrdApiProvider) {
    return new ForgotPasswordRepository_MembersInjector(fPassowrdApiProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordRepository instance) {
    injectFPassowrdApi(instance, fPassowrdApiProvider.get());
  }

  public static void injectFPassowrdApi(ForgotPasswordRepository instance, IUserAPi fPassowrdApi) {
    // The public static form lets the value come from somewhere other than this injector's
    // provider.
    instance.fPassowrdApi = fPassowrdApi;
  }
}
