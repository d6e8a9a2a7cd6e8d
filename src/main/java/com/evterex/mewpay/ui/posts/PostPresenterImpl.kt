/*
 * Presenter for the post list, built with a PostView handed to Preseneter. INetworkApi is injected
 * from the application component in its constructor.
 */
package com.evterex.mewpay.ui.posts

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.network.INetworkApi
import com.evterex.mewpay.ui.Preseneter
import javax.inject.Inject

class PostPresenterImpl( var postView: PostView,  var applicationComponent: Application)
    : Preseneter<PostView>(postView), PostPresenter
{
    @Inject
    lateinit var mNetworkApi: INetworkApi

    // The cast requires an ApplicationClass, and injection fills mNetworkApi before any method
    // reads it.
    init
    {
        (applicationComponent as ApplicationClass).applicationComponent.inject(this)
    }

    override fun getAllPosts()
    {
        val view = view()
    }
}
