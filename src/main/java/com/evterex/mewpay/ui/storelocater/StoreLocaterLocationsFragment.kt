/*
 * Shows store locations as coloured markers on a Google map, with a filter list of store types,
 * using a store-location response held in an activity-scoped view model. onCreate wires up the
 * view model and its observers. onCreateView inflates the layout and either reuses a successful
 * response already loaded or, when the device is online, requests locations for branch codes built
 * from the saved login profile. Once the map is both ready and loaded, a short delayed post runs
 * stuffTodoAfterMapisReady, which draws markers, resets filter state, publishes the response and
 * computes distances to the device location. Filter clicks come back through onItemClick and
 * redraw only the checked store types.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.storelocations.StoreDistances
import com.evterex.mewpay.data.storelocations.StoreLocationResponse
import com.evterex.mewpay.data.storelocations.StoreLocatorRequest
import com.evterex.mewpay.data.storelocations.StoreType
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.map.CustomInfoWindowGoogleMap
import com.evterex.mewpay.map.InfoWindowData
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.locationdetail.FilterLocationData
import com.evterex.mewpay.ui.storelocater.locationdetail.OnLocationFilterClickListener
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as its own marker-click listener and filter-click listener, so every marker and the
 * filter adapter call back into this same instance. Most drawing helpers read the view model's
 * current response with peekContent()!!, so they must run only after a response has arrived.
 */
class StoreLocaterLocationsFragment : BaseFragment(), OnMapReadyCallback,
    OnLocationFilterClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Set inside the getMapAsync callbacks and cleared to null in onDestroyView and onDestroy;
     * helpers that use mMap!! depend on it being set at that point.
     */
    var mMap: GoogleMap? = null

    /**
     * Installs a fresh CustomInfoWindowGoogleMap adapter on each click, then opens the marker's
     * window and animates the camera over 500 ms to a point above the marker. Returning true
     * consumes the click, so the map does not also run its own default marker handling.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        val customInfoWindow = CustomInfoWindowGoogleMap(context!!)
        mMap!!.setInfoWindowAdapter(customInfoWindow)
        marker!!.showInfoWindow()
        val projection: Projection = mMap!!.getProjection()
        val markerPoint: Point = projection.toScreenLocation(marker.getPosition())
        // The factor is 1 when the camera is flat and falls to 0.5 at a 45 degree tilt. For
        // example, a 300 px info window shifts the target 300 / 1.5 * 1 = 200 px at tilt 0, but
        // only 100 px at tilt 45.
        val tiltFactor = (90f - mMap!!.getCameraPosition().tilt) / 90f
        // Shift the camera target up so the info window fits above the marker
        markerPoint.y =
            (markerPoint.y - customInfoWindow.infoWindowHeight / 1.5 * tiltFactor).toInt()
        // Converts the shifted pixel back to a LatLng, which becomes the new camera target.
        val markerOffset = projection.fromScreenLocation(markerPoint)
        mMap!!.animateCamera(
            CameraUpdateFactory.newLatLng(markerOffset), 500, null
        )

        return true
    }

    /**
     * Clears all markers and drops the map reference, so the delayed map callbacks see mMap as
     * null once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoading()
        isMapReady = false
        mMap?.clear()
        mMap = null


    }

    /**
     * Set to true by the map-ready callbacks and reset to false when the view or fragment is torn
     * down.
     */
    var isMapReady = false
    var animated = false
    /**
     * Obtained from the activity scope in initViewModel, so the last response outlives a recreated
     * fragment view; onCreateView relies on that to skip a new request.
     */
    lateinit var storeFragmentViewModel: StoreFragmentViewModel

    /**
     * Injected by the application component in initViewModel, before the factory that needs it is
     * built.
     */
    @Inject
    lateinit var storeRepository: StoreRepository

    /**
     * initMenuIcons appends four entries to this same list on every call and hands back the list
     * itself.
     */
    val menuIcons = ArrayList<Int>()
    /**
     * Holds one entry per store type (its position index and a checked flag).
     * initLocationsFilterDataClass rebuilds it, and it is passed to the filter adapter.
     */
    var filterDataClass = ArrayList<FilterLocationData>()


    companion object {
        fun newInstance(): StoreLocaterLocationsFragment {
            return StoreLocaterLocationsFragment()
        }
    }

    /**
     * Stores the map and marks it ready; the anonymous callbacks in onCreateView and in the
     * response observer set the same two fields.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        isMapReady = true
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Looked up in onCreateView. The response observer uses it, and it only receives values once
     * the fragment is started, which is after onCreateView has assigned it.
     */
    lateinit var mapFragment: SupportMapFragment

    /**
     * The last response with code 200; the delayed map callback hands it to
     * stuffTodoAfterMapisReady.
     */
    lateinit var mapsResponse: StoreLocationResponse
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.e(MewConstants.mewLogs, "Store Locator Locations fragment OnCreateView")

        var flag = true
        // If the fragment already has a root view, it is detached from its parent before a new
        // layout is inflated.
        view?.let {
            (it.parent as ViewGroup).removeView(it)
        }

        try {
            viewStore = inflater.inflate(R.layout.fragment_store_locator_locations, container, false)
        } catch (e: InflateException) {
        }

        // The layout embeds a SupportMapFragment with id map, so it is found through the child
        // fragment manager, not the activity's.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // Reuse path: if the activity-scoped view model already holds a response with code 200,
        // peek at it without consuming the event and draw straight away, with no network call.
        // flag records whether this path ran.
        if (storeFragmentViewModel.storeLocationResponse.value?.peekContent() != null
            && storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.responseCode == 200
        ) {
            storeFragmentViewModel.storeLocationResponse.value?.peekContent()
                ?.let {
                    mapsResponse = it
                }
            // Drawing waits for two stages: getMapAsync delivers the map, then OnMapLoadedCallback
            // fires once the map has finished rendering.
            mapFragment.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap?) {
                    isMapReady = true
                    mMap = googleMap
                    if (isMapReady) {
                        Log.d(MewConstants.mewLogs, "map is ready in response")
                        mMap!!.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                            override fun onMapLoaded() {
                                Log.d(MewConstants.mewLogs, "map is ready data called")
                                // Posts to the current thread's looper with a 10 ms delay, so
                                // drawing runs as a separate main-thread message after the load
                                // callback returns.
                                Handler().postDelayed({
                                    if (mMap != null) {
                                        storeFragmentViewModel.initGoogleMap(mMap!!)
                                        MainActivity.googleMap = mMap!!
                                    }

                                    // Runs whether or not mMap is still set at this point; within
                                    // it, updateLocationsMap and filterMapLocations reach the map
                                    // through ?. in places.
                                    stuffTodoAfterMapisReady(mapsResponse)

                                }, 10)
                            }
                        })
                    }
                }
            })
            flag = false
        }

        // Only when no cached response was used: with an active connected network it requests
        // locations, otherwise it shows the no-internet dialog and nothing is drawn.
        if (flag) {
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var activeNetworkInfo: NetworkInfo? = null
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.activeNetworkInfo
            }
            val internetFlag: Boolean = activeNetworkInfo != null && activeNetworkInfo.isConnected
            if (internetFlag) {
                storeLocatorApiCall()
            } else { // IF NO Internet Then show dialog
                showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    true
                )
            }
        }

        // Set before the view is returned, so the filter adapter built in updateLocationFilters
        // always receives an initialized listener.
        onItemClickListener = this
        return viewStore
    }

    lateinit var onItemClickListener: OnLocationFilterClickListener
    /**
     * The order here is: clear and draw markers (which also builds the filter adapter), refill the
     * filter entries as all checked, publish the response on ApplicationClass, then compute store
     * distances.
     */
    private fun stuffTodoAfterMapisReady(storeLocationResponse: StoreLocationResponse) {
        updateLocationsMap()
        initLocationsFilterDataClass()
        ApplicationClass.storeLocatorResponse = storeLocationResponse
        filterNearByStores()
        sendMyBranchStatusCallBack()
    }

    /**
     * The view model is injected and the observers are registered here, before onCreateView, which
     * reads storeFragmentViewModel immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeStoreLocationAPIResponse()
        observerApiError()
    }

    /**
     * storeList is not read; the four marker drawables are always added in the same fixed order,
     * whatever store types the response lists.
     */
    fun initMenuIcons(storeList: List<StoreType>): ArrayList<Int> {
        menuIcons.add(R.drawable.marker1)
        menuIcons.add(R.drawable.marker3)
        menuIcons.add(R.drawable.marker2)
        menuIcons.add(R.drawable.ic_icon_ministry_store)
        return menuIcons
    }

    lateinit var viewStore: View
    /**
     * Injection must come first, because the factory needs storeRepository. Scoping to the
     * activity shares one StoreFragmentViewModel with anything else in that activity that asks for
     * it.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = StoreViewModelFactory(storeRepository)
        storeFragmentViewModel = ViewModelProviders.of(activity!!, factory)
            .get(StoreFragmentViewModel::class.java)
    }

    /**
     * Hides the loading indicator for every error. Codes 993 to 996 end the session through
     * logoutUserSession and show no dialog; any other error shows its responseDesc in a dialog.
     */
    fun observerApiError() {
        storeFragmentViewModel.storeLocationResponseError.observe(this, Observer<ErrorResponse?> { api ->
            hideLoading()
            if (api?.responseCode == 993 ||
                api?.responseCode == 994 ||
                api?.responseCode == 995 ||
                api?.responseCode == 996
            ) {
                logoutUserSession(context!!)
                return@Observer
            }
            this.showNotifyUserDialog(api?.responseDesc, "", "OK", this, true)
        })
    }

    /**
     * getContentIfNotHandled lets each response event be handled once, so re-observing after
     * recreation does not redraw; onCreateView covers that case with peekContent. Code 200 draws
     * after the map loads, codes 993 to 996 log the user out, and any other code shows
     * responseDesc.
     */
    fun observeStoreLocationAPIResponse() {
        storeFragmentViewModel.storeLocationResponse.observe(
            this,
            Observer<MewLiveEventEvent<StoreLocationResponse>> {
                hideLoading()
                it?.getContentIfNotHandled()?.let { storeLocationResponse ->
                    if (storeLocationResponse.responseCode == 200) {
                        Log.d(
                            MewConstants.mewLogs,
                            storeLocationResponse.data.stores.toString()
                        )
                        mapsResponse = storeLocationResponse
                        mapFragment.getMapAsync(object : OnMapReadyCallback  {

                            override fun onMapReady(googleMap: GoogleMap?) {
                                isMapReady = true
                                mMap = googleMap
                                if (isMapReady) {
                                    Log.d(MewConstants.mewLogs, "map is ready in response")
                                    mMap!!.setOnMapLoadedCallback(object :
                                        GoogleMap.OnMapLoadedCallback {
                                        override fun onMapLoaded() {
                                            Log.d(MewConstants.mewLogs, "map is ready data called")
                                            Handler().postDelayed({
                                                if (mMap != null) {
                                                    storeFragmentViewModel.initGoogleMap(mMap!!)
                                                    MainActivity.googleMap = mMap!!
                                                }

                                                stuffTodoAfterMapisReady(
                                                    mapsResponse
                                                )

                                            }, 10)
                                        }
                                    })
                                }
                            }
                        })


                    } else if (storeLocationResponse.responseCode == 993 ||
                        storeLocationResponse.responseCode == 994
                        ||
                        storeLocationResponse.responseCode == 995 ||
                        storeLocationResponse.responseCode == 996
                    ) {
                        logoutUserSession(this.activity!!)

                    } else {
                        showNotifyUserDialog(
                            storeLocationResponse.responseDesc,
                            "",
                            "OK",
                            this,
                            true
                        )
                    }
                }
            }
        )
    }

    /**
     * Shows the loading indicator before the request; the success observer and the error observer
     * both hide it.
     */
    fun storeLocatorApiCall() {
        showLoading()
        storeFragmentViewModel.getStoreLocations(StoreLocatorRequest(getBranchCode()))
    }

    /**
     * Reads the saved profile JSON. When none is saved, a placeholder profile with an empty
     * profile list is used, so the result is an empty string.
     */
    private fun getBranchCode(): String {
        val json = PreferenceHelper.getValue<String>(
            mSharedPreference!!,
            SharedPrefFlag.loginUserProfileDataKey
        )
        val mLoginUserProfileData =
            if (json.isNullOrEmpty()) {
                val profile:ProfileUserResponse= ProfileUserResponse(Data("", "", "", "",
                    listOf(), UserPrivateDetails(listOf(), listOf())),
                    400,"No Profile Data","en")

                profile
            }
            else
             Gson().fromJson<ProfileUserResponse>(
                json, ProfileUserResponse::class.java
            )

        var branchCodes = ""
        // With exactly one civil id, the first matching profile's plant is used. If no profile
        // matches that id, the branch code stays an empty string.
        if (BalanceChargesDashboard.listCivilIds.isNotEmpty() && BalanceChargesDashboard.listCivilIds.size == 1) {
            // This single-id branch compares ca with == (case-sensitive), while the multi-id loop
            // below uses equals with ignoreCase true.
            val profilesList = mLoginUserProfileData.data.listProfile.filter { pro ->
                pro.ca == BalanceChargesDashboard.listCivilIds[0]
            }
            profilesList.firstOrNull()?.let { branchCodes = "${it.plant}" }
        } else {
            // Plants are joined with '@' in profile order. For example, ids ["A","B"] and profiles
            // (ca "a", plant P1), (ca "B", plant P2) give "P1@P2". A profile matching two ids adds
            // its plant twice, and an empty id list gives "".
            for (profile in mLoginUserProfileData.data.listProfile) {
                for (item in BalanceChargesDashboard.listCivilIds) {
                    if (profile.ca.equals(item, true)) {
                        branchCodes = if (branchCodes.isNotEmpty()) {
                            "$branchCodes@${profile.plant}"
                        } else {
                            "${profile.plant}"
                        }
                    }
                }

            }
        }

        return branchCodes
    }


    private fun sendMyBranchStatusCallBack() {
    }


    override fun onDestroy() {
        super.onDestroy()
        isMapReady = false
        mMap = null
        hideLoading()

    }

    /**
     * The adapter passes back the whole filter list; the map is redrawn from it.
     */
    override fun onItemClick(postition: ArrayList<FilterLocationData>) {
        filterMapLocations(postition)
    }

    /**
     * Set by both drawing loops to the coordinates of the last store drawn; the camera code
     * centres on it.
     */
    lateinit var lastLatLng: LatLng

    /**
     * Clears the map and draws one marker for each store whose latitude and longitude are both
     * non-empty and parse as doubles; any other store is skipped.
     */
    fun updateLocationsMap() {

        mMap?.apply {
            clear()
        }
        val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!
        for (item in storeLocationResponse.data.stores) {
            val latitude = item.locationDetails.latitude
            val longitude = item.locationDetails.longitude

            if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
                if (latitude.toDoubleOrNull() == null || longitude.toDoubleOrNull() == null) {
                    continue
                }
                var customIcon: BitmapDescriptor? = null
                // The first matching type picks the colour: mewSupplykIcon is blue,
                // mewCustomerServiceIcon is grey, type 9 is red and mewKioskIcon is orange. Any
                // other type leaves customIcon null.
                when {
                    item.type == MewConstants.mewSupplykIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_blue
                        )
                    }

                    item.type == MewConstants.mewCustomerServiceIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_grey
                        )
                    }
                    item.type == 9 -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_red
                        )
                    }
                    item?.type == MewConstants.mewKioskIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_orange
                        )
                    }
                }


                val marker: Marker? = mMap?.addMarker(
                    MarkerOptions().title(
                        item.locationDetails.name
                    )
                        .snippet(item.locationDetails.address)
                        .position(
                            LatLng(
                                latitude.toDouble(),
                                longitude.toDouble()
                            )
                        )
                        .icon(customIcon)

                )
                // Bundles the store's contact details and attaches them to the marker as its tag.
                val infor = InfoWindowData(
                    item.locationDetails.name,
                    item.locationDetails.address,
                    item.locationDetails.email,
                    item.locationDetails.call,
                    item.locationDetails.openingHours,
                    item.locationDetails.branchCode
                )

                // Assigned again for every drawn store, always to this same fragment, so the
                // result is the same as setting it once.
                mMap!!.setOnMarkerClickListener(this)

                if (marker != null) {
                    marker.tag = infor

                }
                // The camera later centres on the last valid store drawn. If no store had valid
                // coordinates, lastLatLng is never set and the camera is left where it is.
                lastLatLng = LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            }
        }

        val AzbakiyahMinistry = LatLng(53.558, 9.927)
        // StoreLocaterFragment.isMapShownFirstTime is static. The first time, the camera starts an
        // animation, then jumps to the store at zoom 15 and marks the flag. Later draws jump to
        // zoom 15 straight away. In both cases the camera then animates to zoom 10 over 2000 ms.
        if (::lastLatLng.isInitialized && !StoreLocaterFragment.isMapShownFirstTime) {
            val cameraUpdate: CameraUpdate =
                CameraUpdateFactory.newLatLngZoom(lastLatLng, 15.0f)
            mMap!!.animateCamera(cameraUpdate)
            StoreLocaterFragment.isMapShownFirstTime = true

            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    lastLatLng,
                    15.0f
                )
            )
            mMap!!.animateCamera(CameraUpdateFactory.zoomTo(10f), 2000, null)
        } else if (::lastLatLng.isInitialized) {
            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    lastLatLng,
                    15.0f
                )
            )
            mMap!!.animateCamera(CameraUpdateFactory.zoomTo(10f), 2000, null)
        }


        // The filter list is rebuilt after every full redraw of the markers.
        updateLocationFilters()
    }

    /**
     * Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap, because the map's
     * marker icons take bitmap descriptors. For example, a 24x36 drawable becomes a 24x36 bitmap.
     */
    private fun bitmapDescriptorFromVector(
        context: Context,
        vectorResId: Int
    ): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        vectorDrawable!!.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Builds a new adapter on each call from the response's store types, the fixed icon list, this
     * listener and filterDataClass.
     */
    fun updateLocationFilters() {
        viewStore.findViewById<RecyclerView>(R.id.rv_storelocater).apply {
            layoutManager = LinearLayoutManager(activity)
            val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!

            this.adapter = StoreLocaterLocationsItem(
                activity!!,
                initMenuIcons(storeLocationResponse.data.storeTypes),
                storeLocationResponse.data.storeTypes,
                onItemClickListener,
                filterDataClass
            )

        }
    }

    /**
     * Redraws only stores whose type id is in the selected set. Markers drawn here carry a title
     * but no snippet, then the camera centres on the last store kept.
     */
    fun filterMapLocations(filterLocationData: ArrayList<FilterLocationData>) {
        var storeTypeFilter: ArrayList<Int> = getSelectedStoreTypes(filterLocationData)
        if (mMap != null) {
            mMap!!.clear()
            val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!
            for (i in 0 until storeLocationResponse.data.stores.size) {
                val item = storeLocationResponse.data.stores[i]
                val latitude = item.locationDetails.latitude
                val longitude = item.locationDetails.longitude
                // A store is skipped when either coordinate is empty or its type was not selected;
                // the next check skips coordinates that do not parse.
                if (latitude.isEmpty() || longitude.isEmpty() || !storeTypeFilter.contains(item.type)) {
                    continue
                }

                if (latitude.toDoubleOrNull() == null || longitude.toDoubleOrNull() == null) {
                    continue
                }
                var customIcon: BitmapDescriptor? = null
                when {
                    item.type == MewConstants.mewSupplykIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_blue
                        )
                    }

                    item?.type == MewConstants.mewCustomerServiceIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_grey
                        )
                    }
                    item.type == 9 -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_red
                        )
                    }
                    item?.type == MewConstants.mewKioskIcon -> {
                        customIcon = bitmapDescriptorFromVector(
                            this.context!!,
                            R.drawable.ic_map_marker_orange
                        )
                    }
                }


                val marker: Marker? = mMap?.addMarker(
                    MarkerOptions().title(
                        item.locationDetails.name
                    ).position(
                        LatLng(
                            latitude.toDouble(),
                            longitude.toDouble()
                        )
                    )
                        .icon(customIcon)

                )
                val infor = InfoWindowData(
                    item.locationDetails.name,
                    item.locationDetails.address,
                    item.locationDetails.email,
                    item.locationDetails.call,
                    item.locationDetails.openingHours,
                    item.locationDetails.branchCode
                )
                mMap!!.setOnMarkerClickListener(this)

                if (marker != null) {
                    marker.tag = infor
                }
                lastLatLng = LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            }
            // Jumps to zoom 6 on the last kept store, then zoomIn animates one level further, to
            // 7.
            mMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    lastLatLng,
                    6.0f
                )
            )
            mMap?.animateCamera(
                CameraUpdateFactory.zoomIn()
            )


        }

    }

    /**
     * Resets the filter to one entry per store type, all checked. For example, four store types
     * give positions 0 to 3, each with checked true.
     */
    fun initLocationsFilterDataClass() {
        filterDataClass.clear()
        val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!
        for (i in 0 until storeLocationResponse.data.storeTypes.size) {
            filterDataClass.add(
                FilterLocationData(
                    i,
                    true
                )
            )
        }
    }

    /**
     * Maps each checked position to that store type's storeTypeId. For example, entries (0,true),
     * (1,false), (2,true) with type ids [3,5,9] give [3,9]. Positions must be valid indexes into
     * storeTypes.
     */
    fun getSelectedStoreTypes(filterLocationData: ArrayList<FilterLocationData>): java.util.ArrayList<Int> {
        var storeTypes: java.util.ArrayList<Int> = java.util.ArrayList()
        for (item in filterLocationData) {
            if (item.checked) {
                val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!
                storeTypes.add(storeLocationResponse.data.storeTypes.get(item.position).storeTypeId!!)
            }
        }

        return storeTypes
    }

    /**
     * Replaces the static StoreLocaterFragment.storeDistances with a new list. Stores whose
     * coordinates do not parse are skipped, and when mCurrentDeviceLocation is null every store is
     * skipped, leaving the list empty.
     */
    fun filterNearByStores() {
        StoreLocaterFragment.storeDistances = ArrayList()
        val storeLocationResponse = storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!
        for (item in storeLocationResponse.data.stores) {

            if (item.locationDetails.longitude.toDoubleOrNull() == null
                || item.locationDetails.latitude.toDoubleOrNull() == null || mCurrentDeviceLocation == null
            ) {
                continue

            }

            val storeLatLng = LatLng(
                item.locationDetails.latitude.toDouble(), item.locationDetails.longitude.toDouble()
            )
            val currentLatLng = LatLng(
                mCurrentDeviceLocation!!.latitude,
                mCurrentDeviceLocation!!.longitude
            )


            val formatter: NumberFormat =
                NumberFormat.getInstance(Locale("en", "US"))

            val itemDistance = distance(
                currentLatLng.latitude,
                currentLatLng.longitude,
                storeLatLng.latitude,
                storeLatLng.longitude
            )

            // The formatted distance is parsed back to a Double, and only values that parse are
            // stored, paired with the store's id.
            if (itemDistance.toDoubleOrNull() != null) {
                StoreLocaterFragment.storeDistances!!.add(
                    StoreDistances(
                        item.storeId,
                        itemDistance.toDouble()

                    )
                )
            }
        }
    }

    /**
     * Uses the spherical law of cosines. The central angle in degrees is multiplied by 60
     * (nautical miles), then by 1.1515 (statute miles), then by 1.60934 (kilometres). For example,
     * two points one degree apart on a meridian give 1 degree, then 69.09 miles, then "111.19".
     */
    private fun distance(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): String {
        val theta = lng1 - lng2
        var dist = (Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + (Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta))))
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 60 * 1.1515
        dist *= 1.60934
        return String.format(Locale("en", "US"), "%.2f", dist)

    }


    /**
     * Location.distanceTo returns metres. Unit "K" multiplies by 1.609344 and "N" by 0.8684; any
     * other unit leaves the metre value. For example, 1000 m with "K" gives 1609.344, which rounds
     * to 1609.34.
     */
    fun getDistanceBetweenPoints(
        origin: LatLng,
        dest: LatLng, unit: String
    ): Double {
        val locationA = Location("Start")
        locationA.latitude = origin.latitude
        locationA.longitude = origin.longitude
        val locationB = Location("End")
        locationB.latitude = dest.latitude
        locationB.longitude = dest.longitude
        var distance = locationA.distanceTo(locationB).toDouble()
        when (unit) {
            "K" -> {
                distance *= 1.609344
            }
            "N" -> {
                distance *= 0.8684
            }
        }
        return round(distance, 2)

    }

    /**
     * Negative places throws. BigDecimal(value) takes the exact binary value of the double, so
     * HALF_UP applies to that value: 2.675 is stored just below 2.675 and rounds to 2.67.
     */
    fun round(value: Double, places: Int): Double {
        if (places < 0) throw IllegalArgumentException()
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)

        return bd.toDouble()
    }

    // Converts degrees to radians
    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0

    }

    // Converts radians to degrees
    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI

    }

}
