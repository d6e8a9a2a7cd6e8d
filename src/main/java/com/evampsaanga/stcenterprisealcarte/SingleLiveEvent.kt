/*
 * Every observer is wrapped, and a wrapper forwards a value only if it is the one to lower the
 * pending flag that setValue raised. Any re-subscription therefore finds the flag down and skips
 * the value.
 */
package com.evampsaanga.stcenterprisealcarte

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value it is given once: an observer that subscribes later,
 * as after a rotation or on coming back to the screen, does not see the old value again. With
 * several observers, only the first to be notified gets the value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag must rise before super.setValue notifies the wrappers synchronously, or they
        // would find it down and drop the value.
        pending.set(true)
        super.setValue(value)
    }
}
