/*
 * Shows the third step of the pay-others flow as a plain inflated layout: onCreateView inflates
 * payothers_stepthree and fetches the activity-scoped HomeViewModel. It reads no arguments and
 * wires no controls, and its BaseFragment screen hooks have empty bodies.
 */
package com.evterex.mewpay.ui.payothers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity

import java.util.ArrayList

class PayOthersStepThreeFragment : BaseFragment() {

    lateinit var mHomeViewModelVar : HomeViewModel;

    val menuIcons = ArrayList<Int>();

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState);

        var view = inflater.inflate(R.layout.payothers_stepthree, container, false);

        // The cast fails with ClassCastException unless the host activity is MainActivity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java);

        return view;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStartScreen() { }

    override fun stopScreen() { }
}
