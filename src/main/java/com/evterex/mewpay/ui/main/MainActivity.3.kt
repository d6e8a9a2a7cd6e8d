package com.evterex.mewpay.ui.main

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack

/**
 * This activity is the shared listener for clicks, back-stack changes, Google API connection
 * events and notification counts, so onClick must tell views apart by id.
 */
class MainActivity : BaseActivity(), View.OnClickListener, FragmentManager.OnBackStackChangedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {

    /**
     * Reading any lateinit field before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var profileImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var toolbarSecondary: Toolbar
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var mHomeViewModel: HomeViewModel
    
    // Starts observing feedback API results and routes the three feedback icons to onClick.
    fun initFeedbackView() {
        observerFeedbackApiError()
        observerFeedbackApiResponse()
        // The layout must already be set and contain all three feedback ids, or this call throws
        // on a null view.
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackHappy).setOnClickListener(this)
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackNeutral).setOnClickListener(this)
        findViewById<ImageView>(com.evterex.mewpay.R.id.imgFeedbackUnHappy).setOnClickListener(this)
    }
    
    

}
