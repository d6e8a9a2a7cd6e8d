/*
 * Hosts four tab buttons and swaps a child screen into a single container, with the chosen tab
 * kept in the app-wide mCurrentLocationScreen index (0 branch, 1 locations, 2 nearby, 3 favorite)
 * so a new instance reopens the same tab. On creation it checks the device location settings and
 * the location permission. The results go into the LiveData flags permissionGranted and
 * locationEnabled, whose observers start location updates once both are true. The first usable
 * fix, or a fallback after repeated unusable ones, puts the saved tab's child on screen and stores
 * the fix in mCurrentDeviceLocation. Refused permission or disabled location still shows the
 * child, and may open a dialog that leads to the system settings. The childReplaced flag records
 * that a child has been placed, and some of these paths check it before placing another.
 */
package com.evterex.mewpay.ui.storelocater

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Dialog

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.mCurrentLocationScreen
import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.StoreDistances
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.utils.CurrentLocationListener
import com.evterex.mewpay.utils.MewConstants.mewLogs

import kotlinx.android.synthetic.main.activity_store_locater.view.*
import kotlinx.android.synthetic.main.dialog_delete_number.view.*

import javax.inject.Inject

/**
 * Store locator screen hosting the branch, locations, nearby and favorite child screens.
 */

class StoreLocaterFragment : BaseFragment(), View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Obtained through ViewModelProviders.of(activity), so it is scoped to the hosting activity
     * and shared with any fragment of that activity that asks for the same class. It must be set
     * in onCreate before onCreateView observes it.
     */
    lateinit var storeFragmentViewModel : StoreFragmentViewModel
    /**
     * Filled by the application component's inject call in initViewModel. Because it is lateinit,
     * reading it before that call throws.
     */
    @field:Inject lateinit var storeRepository : StoreRepository
    lateinit var viewStoreLocator : View
    /**
     * Built in initGoogleApiClient. readyLocation dereferences it with !!, so initGoogleApiClient
     * has to run first.
     */
    protected var locationRequest: LocationRequest? = null
    /**
     * Set true when the coarse-location permission is already held or has just been granted.
     * observePermissionGranted reacts to it.
     */
    var permissionGranted : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true when the settings check or the resolution reports usable location, and false when a
     * resolution is required. observeLocationEnabled reacts to it.
     */
    var locationEnabled : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Request code tagged on settings resolutions and matched in onActivityResult. The permission
     * request uses its own literal 100, which comes back through a separate callback.
     */
    var REQUEST_CHECK_SETTINGS = 100
    /**
     * Counts location emissions that failed the provider check. Nothing in this class resets it,
     * so the limit of six covers the whole life of the fragment instance.
     */
    var retryLocationFetchCount : Int = 0
    /**
     * True once a child screen has been placed, or a path has decided none is needed. It is
     * cleared in onCreateView and onDestroyView so that each new view gets a child again.
     */
    var childReplaced = false
    /**
     * Assigned in showDeleteDialog just before show(). The dialog's button handlers cancel through
     * this field, so they act on the most recently built dialog.
     */
    lateinit var dialog: Dialog

    companion object {
        /**
         * Static, so it outlives any single fragment instance; onDestroyView resets it to false.
         */
        var isMapShownFirstTime = false
        var storeDistances: ArrayList<StoreDistances>? = null
    }


    /**
     * Injection must come before the factory is built, because the factory reads storeRepository.
     * Called from onCreate, ahead of every use of storeFragmentViewModel in onCreateView.
     */
    fun initViewModel(){

        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val storeViewModelFactory = StoreViewModelFactory(storeRepository)
        storeFragmentViewModel = ViewModelProviders.of(activity!!, storeViewModelFactory).get(StoreFragmentViewModel::class.java)

    }

    /**
     * The order of setup matters here. readyLocation reads locationRequest, which
     * initGoogleApiClient creates just before it. The child is placed here only when a tab index
     * has been saved (not -1) and nothing has placed one yet; otherwise a location or permission
     * callback places it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewStoreLocator = inflater.inflate(R.layout.activity_store_locater, container, false)
        viewStoreLocator.btnStoreLocations.setOnClickListener(this)
        viewStoreLocator.btnStoreNearMe.setOnClickListener(this)
        viewStoreLocator.btnStoreFavorite.setOnClickListener(this)
        viewStoreLocator.btnStoreBranch.setOnClickListener(this)
        // A freshly inflated view has an empty container, so a placement made for an earlier view
        // no longer counts.
        childReplaced = false
        Log.e(mewLogs, "Store Locator fragment OnCreateView")
        observeMyBranchStatus()
        initBackStackListener()
        initGoogleApiClient()

        // The settings check through MainActivity's shared client runs only when MainActivity
        // reports the client connected. Its answer arrives in onResult.
        if (MainActivity.isApiClientConnected) {
            readyLocation()
        }


        // These observers may be registered after onCreate's checks have already set the flags.
        // LiveData delivers the latest value once this fragment is started, so those earlier
        // results still reach the observers.
        observePermissionGranted()
        observeLocationEnabled()

        if ((mCurrentLocationScreen != -1) && !childReplaced){
            initLocationChildFragments()
        }
        return viewStoreLocator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(mewLogs, "Store Locator fragment OnViewCreated")
    }

    /**
     * Builds a settings request from the high-accuracy LocationRequest and sends it through the
     * legacy SettingsApi. Because this fragment is the ResultCallback, the answer is handled in
     * onResult.
     */
    private fun readyLocation() {
        // Check the device location settings against the location request
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest!!).setAlwaysShow(true)
        val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi.checkLocationSettings(
            MainActivity.mGoogleApiClient, builder.build()
        )
        result.setResultCallback(this)
    }


    /**
     * Creates only the LocationRequest; no client is built here. It asks for high accuracy, an
     * update every 30 s (30 * 1000 ms), and accepts updates no more often than every 5 s.
     */
    private fun initGoogleApiClient() {
        locationRequest = LocationRequest.create()
        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest?.interval = 30 * 1000
        locationRequest?.fastestInterval = 5 * 1000
    }

    /**
     * Hides the branch tab when the view model emits true and shows it on false. A null emission
     * would throw at !!. If getShowHideValue returns null, nothing is observed and the tab keeps
     * its layout visibility.
     */
    private fun observeMyBranchStatus() {

        storeFragmentViewModel.getShowHideValue()?.observe(this, Observer { myBranchBoolean ->
            if (myBranchBoolean!!){
                viewStoreLocator.btnStoreBranch.visibility = View.GONE
            }
            else {
                viewStoreLocator.btnStoreBranch.visibility = View.VISIBLE
            }

        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(mewLogs, "Store Locator fragment OnActivityCreated")
    }

    override fun onPause() {
        super.onPause()
        Log.e(mewLogs, "Store Locator fragment OnPause")
    }

    override fun onResume() {
        super.onResume()
        Log.e(mewLogs, "Store Locator fragment OnResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(mewLogs, "OnSavedInstance frag")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(mewLogs, "Store Locator fragment OnDestroy")
        removeBackStackChangeListener()
    }


    /**
     * Clearing childReplaced lets the next onCreateView place a child again. The shared map flag
     * is reset together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        childReplaced = false
        isMapShownFirstTime = false

    }

    /**
     * Compares the clicked view with the buttons found under getView(), which is viewStoreLocator
     * once onCreateView has returned. Each branch highlights the clicked tab (blue background,
     * white text), resets the other three to white with black text, saves the tab index and swaps
     * in a new child instance.
     */
    override fun onClick(v: View?) {

        if (v == view?.btnStoreBranch) {

            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))

            // The saved index is read by initLocationChildFragments when the view is recreated, so
            // it must match the mapping used there.
            mCurrentLocationScreen = 0
            replaceChildFragment(StoreLocaterBranchFragment())

        } else if (v == view?.btnStoreLocations) {

            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))

            mCurrentLocationScreen = 1

            replaceChildFragment(StoreLocaterLocationsFragment.newInstance())

        } else if (v == view?.btnStoreFavorite) {
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))

            // Favorite is index 3 and nearby is 2, which does not follow the order of the branches
            // here. initLocationChildFragments uses the same numbers, so both places must change
            // together.
            mCurrentLocationScreen = 3
            replaceChildFragment(StoreLocaterFavoriteFragment())
        } else if (v == view?.btnStoreNearMe) {
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))

            mCurrentLocationScreen = 2
            replaceChildFragment(StoreLocaterNearbyFragment())
        }

    }


    /**
     * Places a new child for the saved tab and restyles the tabs to match. Any other index, such
     * as -1, places nothing, yet childReplaced still becomes true, so the location observer will
     * not place a child afterwards.
     */
    fun initLocationChildFragments(){

        Log.d(mewLogs, "Child fragment replaced....")

        if (mCurrentLocationScreen == 0) {
            val mCurrentFragment = StoreLocaterBranchFragment()
            replaceChildFragment(mCurrentFragment)
            updateFragmentLabel(mCurrentFragment)

        } else if (mCurrentLocationScreen == 1) {

            val mCurrentFragment = StoreLocaterLocationsFragment.newInstance()
            replaceChildFragment(mCurrentFragment)
            updateFragmentLabel(mCurrentFragment)

        } else if (mCurrentLocationScreen == 2) {

            val mCurrentFragment = StoreLocaterNearbyFragment()
            replaceChildFragment(mCurrentFragment)
            updateFragmentLabel(mCurrentFragment)

        } else if (mCurrentLocationScreen == 3) {

            val mCurrentFragment = StoreLocaterFavoriteFragment()
            replaceChildFragment(mCurrentFragment)
            updateFragmentLabel(mCurrentFragment)

        }
        childReplaced = true

    }


    /**
     * Replace drops whatever is currently in frameStoreLocator. commit() is asynchronous, so the
     * new child is attached on a later main-thread pass even though the flag is set at once.
     */
    private fun replaceChildFragment(fragmentName : Fragment){
        val fragmentManager = childFragmentManager
        fragmentManager.beginTransaction().replace(R.id.frameStoreLocator,fragmentName).commit()
        childReplaced = true
    }

    /**
     * Picks the highlighted tab from the fragment's runtime type, not from mCurrentLocationScreen.
     * A fragment of any other type leaves the tab styling unchanged.
     */
    fun updateFragmentLabel(mCurrentFragment: Fragment) {
        if (mCurrentFragment is StoreLocaterBranchFragment) {
            Log.i(mewLogs, "Branch Fragment")

            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))

        } else if (mCurrentFragment is StoreLocaterLocationsFragment) {

            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))
            Log.i(mewLogs, "Location Fragment ")

        } else if (mCurrentFragment is StoreLocaterFavoriteFragment) {

            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))
            Log.i(mewLogs, "Favorite Location Fragment ")

        } else if (mCurrentFragment is StoreLocaterNearbyFragment) {

            viewStoreLocator.btnStoreNearMe.setBackgroundResource(R.drawable.bg_rectangle_blue)
            viewStoreLocator.btnStoreNearMe.setTextColor(resources.getColor(android.R.color.white))
            viewStoreLocator.btnStoreFavorite.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreFavorite.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreLocations.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreLocations.setTextColor(resources.getColor(android.R.color.black))
            viewStoreLocator.btnStoreBranch.setBackgroundResource(R.drawable.bg_rectangle_white)
            viewStoreLocator.btnStoreBranch.setTextColor(resources.getColor(android.R.color.black))

            Log.i(mewLogs, "NearBy Fragment ")
        }
    }

    /**
     * Starts the settings and permission checks before any view exists. Their results mostly land
     * in the LiveData flags, which the observers registered in onCreateView pick up later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        checkLocationPermission()

    }

    /**
     * Goes straight to the location-settings check. The permission is requested from inside that
     * check, and only when location is usable.
     */
    fun checkLocationPermission() {

        checkIFDeviceLocationON()

    }

    /**
     * Requests both location permissions only when neither is held; holding either one skips the
     * request. The answer comes back in onRequestPermissionsResult under code 100.
     */
    fun requestLocationPermission(){

        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                100
            )

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results that arrive while the fragment is not visible are dropped, so neither flag nor
        // child changes in that case.
        if (isVisible) {
            if (requestCode == 100) {
                // Only the first result is checked, which is coarse location given the array order
                // in requestLocationPermission.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted.value = true
                    subscribeToLocationUpdate()
                    Log.d(mewLogs, "permission granted  =true")
                } else {

                    if ( !ActivityCompat.shouldShowRequestPermissionRationale(activity!!,Manifest.permission.ACCESS_COARSE_LOCATION)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity!!,Manifest.permission.ACCESS_FINE_LOCATION)){

                        Log.d(mewLogs, "permission granted  =should show rationale else")

                        //It means the user tocked never ask again option. After that we can't ask permission again. In that time
//                        we give him rationale dialog and let him set the permissions to grant.

                        val isFirstTime = PreferenceHelper.get(
                            mSharedPreference!!, SharedPrefFlag.locatonDeniedFirstTime, false
                        )
                        // The locatonDeniedFirstTime preference delays the dialog until the second
                        // refusal. For example, the first refusal reads false, stores true and
                        // shows no dialog; the next refusal reads true and shows dialog 0, which
                        // leads to this app's settings page.
                        if (isFirstTime == true) {
                            showDeleteDialog(0)
                            initLocationChildFragments()
                        } else {
                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.locatonDeniedFirstTime,
                                true
                            )
                            initLocationChildFragments()
                        }
                        // The child is shown without a device location, and the early return skips
                        // the shared steps at the end of the method.
                        childReplaced = true
                        mCurrentDeviceLocation = null
                        return
                    }

                    Log.d(mewLogs, "permission granted  =should show rationale")

                    // In this branch the child is shown at once without a location. The same
                    // first-time preference then decides whether the settings dialog appears.
                    initLocationChildFragments()
                    childReplaced = true
                    mCurrentDeviceLocation = null

                    val isFirstTime = PreferenceHelper.get(
                        mSharedPreference!!, SharedPrefFlag.locatonDeniedFirstTime, false
                    )
                    if (isFirstTime == true) {
                        showDeleteDialog(0)
                    } else {
                        PreferenceHelper.set(
                            mSharedPreference!!, SharedPrefFlag.locatonDeniedFirstTime, true
                        )
                    }

                }
                // Reached after a grant and after the branch just above. The child screen
                // therefore appears at once and mCurrentDeviceLocation is cleared, even right
                // after a grant. The fix from subscribeToLocationUpdate is stored later by its
                // observer.
                initLocationChildFragments()
                childReplaced = true
                mCurrentDeviceLocation = null
            }

        }
    }

    /**
     * Builds a two-button dialog from the shared layout with its image hidden. The message is the
     * location-disabled text for every flag. Yes pops the top entry of the activity's back stack
     * and opens system settings: flag 0 opens this app's details page, and any other flag opens
     * the location source settings. No only closes the dialog.
     */
    @SuppressLint("InflateParams")
    fun showDeleteDialog(flag: Int) {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)

        val view = layoutInflater.inflate(R.layout.dialog_delete_number, null)
        view.imageView.visibility = View.INVISIBLE

        view.findViewById<TextView>(R.id.yes_btn).setOnClickListener {
            // Safe to read here because the field is assigned below, before show(), so it already
            // holds this dialog when a button is pressed.
            dialog.cancel()

            if (flag == 0) {
                activity!!.supportFragmentManager.popBackStack()
                context!!.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.evterex.mewpay")
                    )
                )
            } else {
                activity!!.supportFragmentManager.popBackStack()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity!!.startActivity(intent)
            }

        }

        view.findViewById<TextView>(R.id.delete_txt).text =
            context!!.getString(R.string.location_service_disabled)

        view.findViewById<TextView>(R.id.no_btn).setOnClickListener {
            dialog.cancel()
        }

        builder.setView(view)
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Checks settings with an empty request, then acts in the listeners, which run after onCreate
     * has returned. Usable location leads to the permission check; unusable location shows dialog
     * 1, which leads to the location source settings.
     */
    fun checkIFDeviceLocationON() {

        val builder = LocationSettingsRequest.Builder()
        val settingsClient = LocationServices.getSettingsClient(activity!!)

        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnSuccessListener {

            val locationSettingsState = it.locationSettingsStates

            if (locationSettingsState.isLocationUsable) {
                Log.d(mewLogs, "Location is enabled")

                if (ActivityCompat.checkSelfPermission(activity!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Posting true here, together with locationEnabled below, lets the observers
                    // start location updates once they are active.
                    permissionGranted.value = true
                } else {
                    requestLocationPermission()
                }
                childReplaced = true
                locationEnabled.value = true

                if (!childReplaced)
                    initLocationChildFragments()

            } else {
                showDeleteDialog(1)
                Log.d(mewLogs, "Location is  not enabled")
            }
        }
        // A resolvable failure opens the location source settings screen and also starts the Play
        // services resolution tagged with REQUEST_CHECK_SETTINGS. A SendIntentException is
        // swallowed, and other failure types are ignored.
        task.addOnFailureListener {
            if (it is ResolvableApiException) {
                // Location Provider settings
                try {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    activity!!.startActivity(intent)
                    Log.d(mewLogs, "Location is not enabled failure")
                    it.startResolutionForResult(activity!!, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer to the settings request turns location on. A cancelled or other result
        // leaves locationEnabled as it was.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            locationEnabled.value = true
            Log.d(mewLogs, "Location enable / disable result.")
        }
    }

    fun observePermissionGranted(){
        // Both observers apply the same two-flag check, so updates start when the second flag
        // becomes true. For example, if location becomes true first, the later permission true
        // triggers the subscription.
        permissionGranted.observe(this, Observer {
            if (permissionGranted.value == true && locationEnabled.value == true) {
                subscribeToLocationUpdate()
            }
        })
    }

    fun observeLocationEnabled(){
        locationEnabled.observe(this, Observer {
            if (permissionGranted.value == true && locationEnabled.value == true) {
                subscribeToLocationUpdate()
            } else if(locationEnabled.value == true){
            }
        })
    }

    /**
     * Each call creates a new CurrentLocationListener and adds another observer bound to this
     * fragment's lifecycle. The loading indicator stays up until that listener first emits.
     */
    fun subscribeToLocationUpdate(){
        //if permission given, setup the location fetch.
        Log.d(mewLogs, "Location Subscribed....")
        showLoading()
        CurrentLocationListener(activity!!).mCurrentLocation.observe(this, Observer {
            hideLoading()
            // An empty provider means no fix yet; retry a few times before showing the child screen anyway
            if (it?.provider == ""){
                // Retries while the count stays under six. Starting from zero, five
                // re-subscriptions follow, and the sixth such emission places the child with that
                // location instead of retrying.
                retryLocationFetchCount += 1
                if (retryLocationFetchCount < 6){
                    subscribeToLocationUpdate()
                }
                else{
                    initLocationChildFragments()
                    mCurrentDeviceLocation = it
                    childReplaced = true

                }
            }
            else{

                // The first good fix places the child if no path has done so yet; later fixes only
                // update mCurrentDeviceLocation. A null emission also lands here, because its
                // provider comparison is false, and stores null.
                if (!childReplaced) {
                    initLocationChildFragments()
                    mCurrentDeviceLocation = it
                    childReplaced = true
                }
                else {
                    if (childReplaced){
                        mCurrentDeviceLocation = it
                    }
                }
            }
        })

    }

    fun initBackStackListener(){
    }

    fun removeBackStackChangeListener(){
    }

    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Handles the answer to readyLocation's check. RESOLUTION_REQUIRED marks location off and
     * opens the system resolution tagged REQUEST_CHECK_SETTINGS, and SUCCESS marks it on. Any
     * other status code leaves the flags unchanged.
     */
    override fun onResult(result: LocationSettingsResult) {
        val status = result.status
        when (status.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                locationEnabled.value = false

                status.startResolutionForResult(
                    activity!!,
                    REQUEST_CHECK_SETTINGS
                )
            } catch (e: IntentSender.SendIntentException) {
            }
            LocationSettingsStatusCodes.SUCCESS -> {
                locationEnabled.value = true
            }
        }
    }
}
