/*
 * Dagger module that builds the repository objects the screens and view models depend on. Every
 * method is a plain constructor call fed only the Application, which AppModule already provides,
 * so no other bindings are needed here. None of the methods carries a scope annotation, so Dagger
 * runs the method again for each injection point. Each consumer therefore gets its own repository
 * object, and state held inside one is never seen by another.
 */
package com.evterex.mewpay.di.module

import android.app.Application

import com.evterex.mewpay.netrepository.BalanceChargesRepository
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository
import com.evterex.mewpay.netrepository.notification.NotificationRespository
import com.evterex.mewpay.ui.faq.FaqsRepository
import com.evterex.mewpay.ui.feedback.FeedbackRepository
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository
import com.evterex.mewpay.ui.fpassword.ForgotPasswordRepository
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.login.LoginRepository
import com.evterex.mewpay.ui.main.MainRespository
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.profile.ProfileRepository
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionRepository
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository
import com.evterex.mewpay.ui.search.SearchRepository
import com.evterex.mewpay.ui.settings.SettingsRepository
import com.evterex.mewpay.ui.settings.about.AboutRepository
import com.evterex.mewpay.ui.signup.CreateAccountRepository
import com.evterex.mewpay.ui.splash.SplashRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.support.SupportRepository
import com.evterex.mewpay.ui.tariff.TarrifRepository
import com.evterex.mewpay.ui.tips.TipsRepository

import dagger.Module
import dagger.Provides

@Module
class RepoModule {

    /**
     * Dagger matches bindings by return type and ignores the method name, so this method is what
     * satisfies any request for SplashRepository.
     */
    @Provides
    fun provideGreetingsApiRepo(application : Application): SplashRepository {
        return SplashRepository(application)
    }

    /**
     * Consumers must ask for the type exactly as it is spelled here, MainRespository; any other
     * spelling finds no binding and fails the Dagger build.
     */
    @Provides
    fun provideFeedbackApiRepo(application : Application): MainRespository {
        return MainRespository(application)
    }

    @Provides
    fun provideSupportApiRepo(application : Application): SupportRepository {
        return SupportRepository(application)
    }

    /**
     * Like every method here, this one needs no arguments beyond Application, because each
     * repository constructor shown takes only that.
     */
    @Provides
    fun provideFaqApiRepo(application : Application): FaqsRepository {
        return FaqsRepository(application)
    }

    @Provides
    fun provideTipsApiRepo(application : Application): TipsRepository {
        return TipsRepository(application)
    }

    @Provides
    fun provideAboutApiRepo(application : Application): AboutRepository {
        return AboutRepository(application)
    }

    /**
     * Without a scope, a login screen and any other injection site get two separate
     * LoginRepository objects, not one shared one.
     */
    @Provides
    fun provideloginAPIRepo(application : Application) : LoginRepository {
        return LoginRepository(application)
    }

    @Provides
    fun provideTarrifRepo(application : Application) : TarrifRepository {
        return TarrifRepository(application)
    }

    @Provides
    fun provideRegistrationRepo(application: Application): CreateAccountRepository {
        return CreateAccountRepository(application)
    }

    @Provides
    fun provideForgotPasswordRepo(application: Application): ForgotPasswordRepository {
        return ForgotPasswordRepository(application)
    }

    @Provides
    fun provideStoreRepo(application: Application): StoreRepository {
        return StoreRepository(application)
    }

    /**
     * Opening the search screen twice injects twice, so two SearchRepository objects are built;
     * nothing here caches the first.
     */
    @Provides
    fun provideSearchRepo(application: Application) : SearchRepository {
        return SearchRepository(application)
    }

    @Provides
    fun provideFeedbackRepo(application: Application) : FeedbackRepository {
        return FeedbackRepository(application)
    }

    /**
     * This repository comes from the netrepository package rather than a ui package, but it is
     * wired the same way.
     */
    @Provides
    fun provideBalanceChargesRepo(application: Application): BalanceChargesRepository {
        return BalanceChargesRepository(application)
    }


    @Provides
    fun provideHomeRepository(application: Application): HomeRepository {
        return HomeRepository(application)
    }

    @Provides
    fun provideProfileRepo(application: Application): ProfileRepository {
        return ProfileRepository(application)
    }

    @Provides
    fun provideComplaintRequestRepo(application: Application): RequestViewModelRepository {
        return RequestViewModelRepository(application)
    }

    /**
     * Each return type in this module appears only once; Dagger rejects a component that has two
     * bindings for the same type, such as a second BalanceRepository method.
     */
    @Provides
    fun provideBalanceRepo(application: Application): BalanceRepository {
        return BalanceRepository(application)
    }

    @Provides
    fun provideHistoryRepo(application: Application): HistoryRepository {
        return HistoryRepository(application)
    }

    /**
     * This binding and RecentConsumptionRepository's below are separate types, each with its own
     * binding, so each consumer gets the class it names.
     */
    @Provides
    fun provideConsumptionRepo(application: Application): ConsumptionRepository {
        return ConsumptionRepository(application)
    }



    @Provides
    fun provideSettingsRepo(application: Application): SettingsRepository {
        return SettingsRepository(application)
    }


    /**
     * The misspelt type name is the real class name and must be used as written by anything that
     * injects it.
     */
    @Provides
    fun provideNotificationRepo(application: Application): NotificationRespository{
        return NotificationRespository(application)
    }

    @Provides
    fun provideFinancialStatementRepo(application: Application): FinancialStatementRepository {
        return FinancialStatementRepository(application)
    }


    @Provides
    fun provideRecieptRepository(application: Application): RecieptRepository {
        return RecieptRepository(application)
    }

    /**
     * The constructor is again given the Application, not an Activity, so the repository's
     * lifetime is not tied to any single screen.
     */
    @Provides
    fun providePayOthersRepo(application: Application): PayOthersRepository {
        return PayOthersRepository(application)
    }


    @Provides
    fun provideMeterReadingRepo(application: Application): MeterReadingRepository{
        return MeterReadingRepository(application)
    }


    /**
     * The payment repository is unscoped like the rest, so any payment state it keeps lasts only
     * as long as the object that injected it.
     */
    @Provides
    fun provideKNetRepo(application: Application): KNetPaymentRepository {
        return KNetPaymentRepository(application)
    }

    /**
     * To add a repository, add a method of this same shape; its class needs a constructor that
     * takes an Application.
     */
    @Provides
    fun provideRecentConsumptionRepo(application: Application): RecentConsumptionRepository {
        return RecentConsumptionRepository(application)
    }
}
