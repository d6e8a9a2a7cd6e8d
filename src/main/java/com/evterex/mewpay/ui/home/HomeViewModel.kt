/*
 * Passes fragment-navigation requests from screens to whatever observes this model. A
 * replaceNewFragment call stores a screen name, wrapped in MewLiveEventEvent, in fragmentNamee and
 * the target Fragment in myData. It can also attach a Bundle as that fragment's arguments. The
 * name is always stored before the fragment, so the name is already current when the fragment's
 * update reaches observers.
 */
package com.evterex.mewpay.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evterex.mewpay.utils.MewLiveEventEvent

class HomeViewModel : ViewModel() {

    /**
     * Holds the fragment to show next; myData_2 exposes it read-only.
     */
    val myData = MutableLiveData<Fragment>()
    var fragmentNamee  = MutableLiveData<MewLiveEventEvent<String>>()
    /**
     * Keeps the last bundle passed to a replaceNewFragment overload.
     */
    var fragData = Bundle()
    val myData_2: LiveData<Fragment>
        get() = myData
    var showUpdateMeter: Boolean=false
    var showRecentConsumption: Boolean=false

    /**
     * Throws NullPointerException if no replaceNewFragment call has stored a name yet.
     */
    fun getFragmentNameeee():String{
        return fragmentNamee.value!!.peekContent().toString()
    }
     /**
      * setValue requires the main thread. Observers of myData are notified during this call.
      */
     fun replaceNewFragment(newValue: Fragment, fragment: String) {
         fragmentNamee.value=MewLiveEventEvent(fragment)
        myData.value = newValue
    }

    fun replaceNewFragment(newValue: Fragment, fragment: String, bundleDataForFrag: Bundle) {
        fragmentNamee.value=MewLiveEventEvent(fragment)
        myData.value = newValue
        fragData = bundleDataForFrag
        // Sets arguments on the instance now held in myData.
        myData.value?.arguments = fragData
    }

    /**
     * Uses postValue for both values, so it can be called from a background thread.
     */
    fun replaceNewFragment(newValue: Fragment, fragment: String, bundleDataForFrag: Bundle, temp: Int) {
        // postValue delivers later, so myData.value may still hold the earlier fragment; the
        // bundle is attached to the new fragment directly before it is posted.
        fragmentNamee.postValue(MewLiveEventEvent(fragment))
        fragData = bundleDataForFrag
        newValue.arguments = fragData
        myData.postValue(newValue)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
