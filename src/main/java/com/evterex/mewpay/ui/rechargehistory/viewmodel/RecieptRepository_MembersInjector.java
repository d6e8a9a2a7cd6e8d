/*
 * Gives a RecieptRepository the IDownloadApi it uses by writing its iDownloadApi field.
 * injectMembers asks the stored provider for one API object per call. It passes that object to the
 * static setter, which performs a direct assignment with no checks.
 */
package com.evterex.mewpay.ui.rechargehistory.viewmodel;

import com.evterex.mewpay.network.downloadandemail.IDownloadApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecieptRepository_MembersInjector implements MembersInjector<RecieptRepository> {
	private final Provider<IDownloadApi> iDownloadApiProvider;

	public RecieptRepository_MembersInjector(Provider<IDownloadApi> iDownloadApiProvider) {
		this.iDownloadApiProvider = iDownloadApiProvider;
	}

	public static MembersInjector<RecieptRepository> create(
			Provider<IDownloadApi> iDownloadApiProvider) {
		return new RecieptRepository_MembersInjector(iDownloadApiProvider);
	}

	@Override
	public void injectMembers(RecieptRepository instance) {
		injectIDownloadApi(instance, iDownloadApiProvider.get());
	}

	public static void injectIDownloadApi(RecieptRepository instance,
			IDownloadApi iDownloadApi) {
		// Being static, this can set the field without an injector instance being built.
		instance.iDownloadApi = iDownloadApi;
	}
}
