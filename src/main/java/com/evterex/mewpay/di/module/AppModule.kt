/*
 * Hands Dagger the Application this module was built with, as a singleton, and a singleton Context
 * taken from that Application's base context.
 */
package com.evterex.mewpay.di.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(var application: Application) {
    lateinit var applicationInst: Application

    init {
        applicationInst = application
    }


    //Provide application-level dependencies.

    @Singleton
    @Provides
    fun provideApplication(): Application {
        return applicationInst
    }

    @Singleton
    @Provides
    fun provideContext(): Context {
        // This is the base context behind the Application, not the Application object itself.
        return applicationInst.baseContext
    }
}
