package com.evterex.mewpay.ui.main

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.GoogleApiClient
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.reading.meterreadingocr.MewCamera2BasicFragment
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
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.MewCustomImageView
import com.evterex.mewpay.widgets.NormalText

class MainActivity : BaseActivity(), View.OnClickListener, FragmentManager.OnBackStackChangedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {

    var mHomeSelected: Boolean = true
    var mServicesSelected = false
    private var isServicsFrag = false
    private var store_searchView: ImageView? = null

    lateinit var toolbar: Toolbar
    lateinit var toolbarSecondary: Toolbar

    /**
     * Shows the fragment in R.id.fragment_main and then sets toolbar state from its type. Later
     * checks overwrite earlier ones, so reordering the if-blocks changes which toolbar ends up
     * visible.
     */
    fun replaceFragment(fragment: Fragment, fragmentNamee: String?) {

        Log.d(MewConstants.mewLogs, "REPLACE FRAGMENT (NO BUNDLE)")
        val backStateName = fragment.javaClass.name

        // popBackStackImmediate with flags 0 pops down to the topmost entry named after the class,
        // leaving it on top. When it returns true, no transaction runs and only the toolbar logic
        // below applies.
        if (!supportFragmentManager.popBackStackImmediate(backStateName, 0)) {
            // fragment not in back stack, create it.
            if (fragment is TransactionHistoryFragment || fragment is TransactionHistoryPaymentsFragment) {

                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                        findViewById<FrameLayout>(R.id.fragment_main).id,
                        fragment,
                        backStateName
                )
                fragmentTransaction.addToBackStack(backStateName).commit()
                // A listener is added on every call through this branch, so repeated navigation
                // here registers the same listener again.
                supportFragmentManager.addOnBackStackChangedListener(this)
            } else {
                // Both branches run the same transaction, tagged and stacked under fragmentNamee.
                // Since that differs from the class name used by the pop above, later calls for
                // the same type add a new entry instead of popping back.
                if (fragment.isAdded) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            findViewById<FrameLayout>(R.id.fragment_main).id, fragment,
                            fragmentNamee
                    )
                    fragmentTransaction.addToBackStack(fragmentNamee).commit()
                } else {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            findViewById<FrameLayout>(R.id.fragment_main).id, fragment,
                            fragmentNamee
                    )
                    fragmentTransaction.addToBackStack(fragmentNamee).commit()
                }
            }
        }

        // Converts 6dp to pixels for the secondary toolbar's elevation, e.g. 18px at density 3.0.
        val elevationPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6F,
                resources.displayMetrics
        )

        if (fragment is HomePostpaidFragment || fragment is HomePrepaidFragment || fragment is HomePostpaidPublicFragment) {

            toolbar.visibility = View.VISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.INVISIBLE
            mHomeSelected = true
            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)

            toolbar.findViewById<ImageView>(R.id.profile_image).visibility = View.VISIBLE
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = fragmentNamee

        } else {
            mHomeSelected = false
            toolbar.visibility = View.INVISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.VISIBLE

            // These screens hide both toolbars, overriding the visibility set just above.
            if (fragment is RechargeReceiptFragment || fragment is ViewBill || fragment is MewCamera2BasicFragment) {

                toolbar.visibility = View.GONE
                toolbarSecondary.visibility = View.GONE
                this.findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE

            } else {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                this.findViewById<Toolbar>(R.id.my_toolbar_secondary).findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
            }

            findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
        }

        // This runs after the home/other split, so for FAQs it shows the primary toolbar again and
        // hides the secondary one.
        if (fragment is FaqsFragment) {

            toolbar.visibility = View.VISIBLE
            this.findViewById<Toolbar>(R.id.my_toolbar_secondary).visibility = View.GONE
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = fragmentNamee
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).isAllCaps = false
            toolbar.findViewById<ImageView>(R.id.profile_image).visibility = View.GONE

        } else {
            // All-caps is reset on every non-FAQ call, because the FAQ branch turns it off on the
            // shared title view.
            toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).isAllCaps = true
        }

        // Search and the consumption graph hide both toolbars, overriding anything set earlier.
        if (fragment is SearchFragment || fragment is ConsumptionGraphFragment) {

            toolbar.visibility = View.GONE
            toolbarSecondary.visibility = View.GONE
        }
        isServicsFrag = fragment is SearchFragment

        // The profile screen shows the sign-out text with a flat toolbar. Every other screen gets
        // the 6dp elevation and hides sign-out.
        if (fragment is ProfileFragment) {

            ViewCompat.setElevation(this.toolbarSecondary, 0f)
            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.VISIBLE
        } else {
            ViewCompat.setElevation(this.toolbarSecondary, elevationPx)

            toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).visibility = View.GONE

        }


        // store_searchView is nullable, so these writes are skipped while it is null.
        if (fragment is StoreLocaterFragment) {

            toolbar.visibility = View.INVISIBLE
            toolbarSecondary.visibility = View.VISIBLE
            store_searchView?.visibility = View.VISIBLE

        } else {

            if (fragment is StoreLocaterSearchFragment ||
                    fragment is StoreLocaterNearbyFragment ||
                    fragment is StoreLocaterFavoriteFragment ||
                    fragment is StoreLocaterBranchFragment) {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                store_searchView?.visibility = View.VISIBLE

            } else if (fragment is ServicesFragment) {

                toolbar.visibility = View.INVISIBLE
                toolbarSecondary.visibility = View.VISIBLE
                store_searchView?.visibility = View.VISIBLE

            } else {

                store_searchView?.visibility = View.GONE
            }
        }

        // This runs last among the visibility checks, so the store search screen ends with both
        // toolbars hidden even though the block above made the secondary one visible.
        if (fragment is StoreLocaterSearchFragment) {

            toolbarSecondary.visibility = View.GONE
            toolbar.visibility = View.GONE
        }

        // The click listener is replaced on every call. Sign-out calls updateLanguage before
        // logoutApiCall.
        toolbarSecondary.findViewById<LightText>(R.id.txtSignOut).setOnClickListener {

            updateLanguage()
            logoutApiCall()

        }
        // Sets the secondary title for every fragment, including when fragmentNamee is null.
        findViewById<TextView>(R.id.txtFragmentName).text = fragmentNamee

    }


    /**
     * Divides by density rather than multiplying, so this turns pixels into dp. For example, 30 at
     * density 3.0 gives 10, and the result is truncated toward zero. It reads the system display
     * metrics, not this activity's resources.
     */
    fun getDp(dp: Int): Int {

        val metrics = Resources.getSystem().displayMetrics
        var px = (dp / metrics.density).toInt()
        return px
    }



}
