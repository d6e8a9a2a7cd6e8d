package com.evterex.mewpay.ui.main

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.GoogleApiClient
import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.search.SearchFragment
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFavoriteFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterNearbyFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.MewCustomImageView
import com.evterex.mewpay.widgets.NormalText

class MainActivity : BaseActivity(),
    View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    NotificationCountUpdateCallBack {

    private var mHomeSelected = true
    lateinit var toolbarSecondary: Toolbar
    lateinit var toolbar: Toolbar
    private var store_searchView: ImageView? = null

    private var isServicsFrag = false

    fun setOnClickListener() {
        findViewById<RelativeLayout>(R.id.rltv_imgBell).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgHeadFone).setOnClickListener(this)
        findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgFeedback).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rltv_imgSettings).setOnClickListener(this)
        findViewById<ImageView>(R.id.profile_image).setOnClickListener(this)
        store_searchView?.setOnClickListener(this)

    }

    fun replaceFragment(
        fragment: Fragment,
        fragmentNamee: String,
        bundleDataToSend: Bundle
    ) {
        // Arguments are set before the back stack check, so a fragment reached by popping keeps
        // the arguments it had when it was stacked, while the passed instance is only used for the
        // toolbar checks below.
        fragment.arguments = bundleDataToSend
        val backStateName = fragment.javaClass.name
        // popBackStackImmediate with the class name and flag 0 pops everything above the entry of
        // that name and keeps the entry itself, so an already stacked fragment of the same class
        // is shown again instead of a second copy being pushed; it returns false when no such
        // entry exists.
        val fragmentPopped = supportFragmentManager.popBackStackImmediate(backStateName, 0)
        if (!fragmentPopped) { //fragment not in back stack, create it.
            // Transaction history screens use the class name as tag and back stack name, matching
            // the pop lookup above; every other fragment is stored under the display name, so the
            // pop lookup can only find it if that name equals the class name.
            if (fragment is TransactionHistoryFragment || fragment is TransactionHistoryPaymentsFragment) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, backStateName)
                    .addToBackStack(backStateName)
                    .commit()
                // The activity is registered as back stack listener each time a transaction
                // history fragment is pushed, and a repeat call adds the same listener again.
                supportFragmentManager.addOnBackStackChangedListener(this)
            } else {
                // Both branches commit the same replace, so whether the fragment is already added
                // makes no difference to what happens.
                if (fragment.isAdded) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, fragmentNamee)
                        .addToBackStack(fragmentNamee)
                        .commit()

                } else {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(findViewById<FrameLayout>(R.id.fragment_main).id, fragment, fragmentNamee)
                        .addToBackStack(fragmentNamee)
                        .commit()

                }
            }
        }
        // The toolbar changes below run in order and later blocks override earlier ones, so the
        // final visibility for one fragment may be set several times.
        if (fragment is HomePostpaidFragment || fragment is HomePrepaidFragment) {
                    toolbar?.visibility = View.VISIBLE
                    findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.INVISIBLE
                    mHomeSelected = true
                    findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)

            val profileImage = toolbar?.findViewById<ImageView>(R.id.profile_image)
            profileImage?.visibility = View.VISIBLE
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.text = fragmentNamee
        } else {
            // Every screen other than the two home screens shows the home icon in the menu slot
            // instead of the menu icon.
            mHomeSelected = false
            if (fragment is RechargeReceiptFragment || fragment is ViewBill) {
                toolbar?.visibility = View.GONE
                toolbarSecondary?.visibility = View.GONE
                findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility =
                    View.GONE
            } else {
                toolbar?.visibility = View.INVISIBLE
                toolbarSecondary?.visibility = View.VISIBLE
                findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility =
                    View.GONE
            }
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
        }
        // The FAQ screen undoes the secondary toolbar shown by the block above and uses the
        // primary toolbar title without forced caps; all other screens force caps back on.
        if (fragment is FaqsFragment) {
            toolbar?.visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.GONE
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.text = fragmentNamee
            toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)?.setAllCaps(false)
            val profileImage = toolbar?.findViewById<ImageView>(R.id.profile_image)
            profileImage?.visibility = View.GONE
        } else {
            val fragName = toolbar?.findViewById<NormalText>(R.id.txtFragmentNamePrimary)
            fragName?.setAllCaps(true)
        }

        // Six dp converted to pixels for the current density, for example 18 px when density is 3.
        val elevationBottomShadow = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f,
            resources.displayMetrics
        )
        // Search and consumption graph screens hide both toolbars.
        if (fragment is SearchFragment || fragment is ConsumptionGraphFragment) {
            toolbar?.visibility = View.GONE
            toolbarSecondary?.visibility = View.GONE
        }

        isServicsFrag = fragment is SearchFragment
        if (fragment is ProfileFragment) {

            // Profile removes the secondary toolbar shadow and shows the sign out text; every
            // other screen gets the 6 dp shadow and hides sign out.
            ViewCompat.setElevation(toolbarSecondary, 0f)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.VISIBLE
        } else {

            ViewCompat.setElevation(toolbarSecondary, elevationBottomShadow)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.GONE
        }
        if (fragment is StoreLocaterFragment || fragment is StoreLocaterSearchFragment || fragment is StoreLocaterNearbyFragment ||
            fragment is StoreLocaterFavoriteFragment || fragment is StoreLocaterBranchFragment || fragment is ServicesFragment
        ) {
            toolbar?.visibility = View.INVISIBLE
            toolbarSecondary?.visibility = View.VISIBLE
            store_searchView?.visibility = View.VISIBLE
        } else {
            store_searchView?.visibility = View.GONE
        }
        // The store search screen hides both toolbars, overriding the store locator block just
        // above that made the secondary toolbar visible.
        if (fragment is StoreLocaterSearchFragment) {
            toolbarSecondary?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }
        // The secondary title always ends as the display name passed in, whichever branch ran.
        findViewById<TextView>(R.id.txtFragmentName).text = fragmentNamee
    }

    // Copies the stored login language into the current user language entry.
    private fun updateLanguage() {
        // An unset login language is copied over as an empty string.
        val oldLang = PreferenceHelper[getMSharedPreference()!!, SharedPrefFlag.loginLanguage, ""]
        PreferenceHelper.set(
            getMSharedPreference()!!,
            "MEW_CURRENT_USER_LANGUAGE",
            oldLang
        )

    }

    /**
     * An existing fragment found under the tag is cast to TransactionHistoryFragment, so a
     * fragment of another class stored under that tag throws a ClassCastException.
     */
    fun replaceUpperFrag(fragmentTag: String) {
        val frag = supportFragmentManager.findFragmentByTag(fragmentTag)
        frag?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fragment_main).id, it as TransactionHistoryFragment, fragmentTag)
                .commit()
        } ?: let {
            // When no fragment has the tag, a new one is added and committed synchronously, so
            // findFragmentByTag finds it as soon as this returns; neither branch adds to the back
            // stack.
            supportFragmentManager
                .beginTransaction()
                .add(
                    findViewById<FrameLayout>(R.id.fragment_main).id,
                    TransactionHistoryFragment() as Fragment,
                    fragmentTag
                )
                .commitNow()
        }
    }

    }
