package com.evterex.mewpay.ui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds its view in a volatile field so a cleared view is seen across threads.
 */
open class Preseneter<V> constructor(@Volatile var view: V?) {

    protected  fun  view(): V? = view

    /**
     * One CompositeDisposable in the companion, shared by every presenter instance.
     */
    companion object{
        var  compositeDisposables : CompositeDisposable
                = CompositeDisposable()
    }

    /**
     * Clears and disposes the shared container, then drops the view reference.
     */
    fun unbindView() {
        if (compositeDisposables != null) {
            compositeDisposables!!.clear()
            compositeDisposables!!.dispose()
        }
        view=null;

    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposables.add(disposable)
     }

}
