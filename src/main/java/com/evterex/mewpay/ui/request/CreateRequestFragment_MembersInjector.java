/*
 * Populates two fields of a CreateRequestFragment, requestRepo and homeRepository, from two
 * providers held by the injector. injectMembers fetches and assigns them one after the other
 * through separate static setters, and each setter can also be used alone.
 */
package com.evterex.mewpay.ui.request;

import com.evterex.mewpay.ui.home.viewmodel.HomeRepository;
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateRequestFragment_MembersInjector implements MembersInjector<CreateRequestFragment> {
	private final Provider<RequestViewModelRepository> requestRepoProvider;

	private final Provider<HomeRepository> homeRepositoryProvider;

	public CreateRequestFragment_MembersInjector(
			Provider<RequestViewModelRepository> requestRepoProvider,
			Provider<HomeRepository> homeRepositoryProvider) {
		this.requestRepoProvider = requestRepoProvider;
		this.homeRepositoryProvider = homeRepositoryProvider;
	}

	public static MembersInjector<CreateRequestFragment> create(
			Provider<RequestViewModelRepository> requestRepoProvider,
			Provider<HomeRepository> homeRepositoryProvider) {
		return new CreateRequestFragment_MembersInjector(requestRepoProvider, homeRepositoryProvider);
	}

	@Override
	public void injectMembers(CreateRequestFragment instance) {
		// The order matters only when a provider fails. If requestRepoProvider.get() throws,
		// neither field is touched. If the second get() throws, requestRepo has already been
		// replaced but homeRepository keeps its old value.
		injectRequestRepo(instance, requestRepoProvider.get());
		injectHomeRepository(instance, homeRepositoryProvider.get());
	}

	public static void injectRequestRepo(CreateRequestFragment instance,
			RequestViewModelRepository requestRepo) {
		instance.requestRepo = requestRepo;
	}

	public static void injectHomeRepository(CreateRequestFragment instance,
			HomeRepository homeRepository) {
		instance.homeRepository = homeRepository;
	}
}
