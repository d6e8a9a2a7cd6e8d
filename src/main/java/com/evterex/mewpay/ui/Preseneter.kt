/*
 * Base presenter that holds a nullable view and records each RxJava subscription both in its own
 * list and in one companion container shared by every presenter. Subscriptions must go through
 * addDisposable so that unbindView can later dispose exactly this presenter's entries.
 */
package com.evterex.mewpay.ui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class Preseneter<V> constructor(@Volatile var view: V?) {

    protected  fun  view(): V? = view

    companion object{
        var  compositeDisposables : CompositeDisposable
                = CompositeDisposable()
    }

    /**
     * Lets unbindView find this instance's entries, since the shared container also holds other
     * presenters' disposables.
     */
    private val ownDisposables = mutableListOf<Disposable>()

    /**
     * Removes and disposes this presenter's entries in the shared container, then drops the view reference.
     */
    fun unbindView() {
        if (compositeDisposables != null) {
            for (d in ownDisposables) {
                compositeDisposables!!.delete(d)
                d.dispose()
            }
            ownDisposables.clear()
        }
        view=null;

    }

    fun addDisposable(disposable: Disposable) {
        ownDisposables.add(disposable)
        compositeDisposables.add(disposable)
     }

}
