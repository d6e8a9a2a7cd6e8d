/*
 * Shows branches on a Google map and in a list below it, and opens a detail screen when a list row
 * is tapped. The branch response lives in an activity-scoped StoreFragmentViewModel, so onCreate
 * sets up the view model and its two observers before onCreateView runs. onCreateView then either
 * reuses a stored successful response or, when a network is connected, requests locations for a
 * branch code built from the saved profile. Either route waits for the map to load, then after a
 * short delay hands the map to the view model and MainActivity and calls updateMap, which fills
 * the list, adds one coloured marker per branch and centres the camera. Response codes 993 to 996
 * end the session; other failures show a dialog.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.storelocations.StoreLocatorRequest
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.map.CustomInfoWindowGoogleMap
import com.evterex.mewpay.map.InfoWindowData
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.storebranchfrag.StoreLocatorBranchAdapter
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * Acts as its own map callback and list click listener; the map, view model and view are fields
 * because callbacks and observers reach them long after onCreateView returns.
 */
class StoreLocaterBranchFragment : BaseFragment(), OnMapReadyCallback, OnItemClickListener {
    lateinit var branchView: View
    lateinit var mapFragment: SupportMapFragment
    /**
     * Null until a getMapAsync callback or onMapReady assigns it; updateMap and the marker
     * listener dereference it with !!, so they must only run after that.
     */
    var mMap: GoogleMap? = null
    lateinit var mHomeViewModelVar: HomeViewModel
    var isMapReady = false
    lateinit var storeFragmentViewModel: StoreFragmentViewModel

    @Inject
    lateinit var storeRepository: StoreRepository
    /**
     * Filled only by initMenuIcons; each call appends three more ids.
     */
    val menuIcons: ArrayList<Int> = ArrayList()
    /**
     * Passed to StoreLocatorBranchAdapter so that a row tap lands in onItemClick below.
     */
    var onItemClickListener: OnItemClickListener = this
    /**
     * Latitude and longitude strings of the first branch in the latest response, copied in
     * updateMap when the list is not empty; they become null if that branch has no location
     * details.
     */
    var branchLat: String? = ""
    var branchLon: String? = ""
    override fun onStartScreen() {
    }

    override fun stopScreen() {

    }

    /**
     * Relies on the stored response being present, which holds once updateMap has built the list
     * from it. The position indexes the same branch list the adapter was given, so the parcel
     * passed on matches the tapped row. The store id is also kept globally on ApplicationClass.
     */
    override fun onItemClick(postition:Int) {
        storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.run {
            ApplicationClass.storeLocationID = data.branch[postition].storeId
            val bundle = Bundle()
            bundle.putParcelable(MewConstants.currentStoreToPass, data.branch[postition])
            mHomeViewModelVar.replaceNewFragment(
                StoreLocaterDetailFragment(),
                "LOCATION DETAILS", bundle
            )
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Fixed starting camera target at zoom 10, the same one updateMap resets to before placing
        // markers.
        val defaultPosition = LatLng(29.240053, 47.751853)
        mMap!!.moveCamera(
            CameraUpdateFactory.newLatLngZoom(defaultPosition, 10f)
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        branchView =
            inflater.inflate(R.layout.fragment_store_locator_branch, container, false)
        // HomeViewModel is scoped to the hosting MainActivity, so the fragment swap requested in
        // onItemClick goes through the activity's shared instance; the cast fails if the host is
        // any other activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(
            HomeViewModel::class.java
        )
        // The map is a child fragment of this layout, so it is looked up through
        // childFragmentManager after inflation.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        val rvBranches = branchView.findViewById<RecyclerView>(R.id.rv_branches)
        rvBranches.layoutManager = LinearLayoutManager(activity)

        // Tracks whether a successful response is already stored; the activity-scoped view model
        // keeps it across recreation of this fragment, so coming back here redraws without a new
        // request.
        var isDataAvailable = false
        storeFragmentViewModel.storeLocationResponse.value?.let { storeLocationResponseEvent  ->
            storeLocationResponseEvent.peekContent()?.let { storeLocationResponse ->
                if (storeLocationResponse.responseCode == 200) {
                    isDataAvailable = true
                    // Same sequence as in observeStoreLocationAPIResponse: wait for the map to
                    // finish loading, then defer the drawing by 10 ms on the main thread.
                    mapFragment.getMapAsync { googleMap ->
                        isMapReady = true
                        mMap = googleMap

                        if (isMapReady) {
                            Log.d(MewConstants.mewLogs, "map is ready in response")
                            mMap!!.setOnMapLoadedCallback {
                                Log.d(MewConstants.mewLogs, "map is ready data called")
                                val handler = Handler()
                                handler.postDelayed({
                                    mMap?.let {
                                        // MainActivity.googleMap must be set before updateMap,
                                        // because the marker click listener reads it back with !!
                                        // to project screen points.
                                        storeFragmentViewModel.initGoogleMap(it)
                                        MainActivity.googleMap = it
                                    }

                                    try {
                                        // Exceptions from updateMap, such as a branch with a
                                        // missing type or coordinates, are printed and swallowed;
                                        // the loop stops there, so later markers and the final
                                        // camera move are skipped.
                                        updateMap()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 10)
                            }
                        }
                    }
                }
            }
        }

        // Without a stored success, a request is made only when ConnectivityManager reports an
        // active connected network; a missing service or no active network counts as offline and
        // shows the no-internet dialog instead.
        if (!isDataAvailable) {
            val isNetworkAvailable =
                (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected
                    ?: false
            if (isNetworkAvailable) {
                storeLocatorApiCall()
            } else {
                showNotifyUserDialog(
                    MewConstants.noInternet, "", getString(R.string.btn_ok), this,
                    true
                )
            }
        }

        return branchView
    }

    /**
     * Draws the stored response: resets the camera, fills the list, adds one marker per branch,
     * then centres on the markers' bounds or shows the empty-state text. Must run on the main
     * thread after mMap is set.
     */
    fun updateMap() {
        val defaultPosition = LatLng(29.240053, 47.751853)
        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPosition, 10f))

        var s: LatLng? = null
        // The whole block is skipped if the response, its data or its branch list is null, leaving
        // the camera at the default position.
        storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.branch?.apply {
            var data = LatLngBounds.builder()
            // Only a non-empty list shows the RecyclerView and gets an adapter; the adapter
            // receives the same list that onItemClick later indexes.
            if (isNotEmpty()){
                branchLat = storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.branch?.get(0)?.locationDetails?.latitude
                branchLon = storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.branch?.get(0)?.locationDetails?.longitude
                branchView.findViewById<RecyclerView>(R.id.rv_branches).visibility = View.VISIBLE
                branchView.findViewById<RecyclerView>(R.id.rv_branches).adapter =
                    StoreLocatorBranchAdapter(activity!!,onItemClickListener,storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.branch!!)

            }
            for(branches in this){
                var bd : BitmapDescriptor? = null
                // Marker colour is chosen by branch type; a type matching none of the cases leaves
                // bd null, and the Maps SDK then draws its default pin. A null type throws here.
                if (branches.type!!.equals(MewConstants.mewSupplykIcon)){
                    bd = bitmapDescriptorFromVector(context!!, R.drawable.ic_map_marker_blue)
                }else if (branches?.type!!.equals(MewConstants.mewCustomerServiceIcon)){
                    bd = bitmapDescriptorFromVector(context!!, R.drawable.ic_map_marker_grey)
                }else if (branches.type!!.equals(9)){
                    bd = bitmapDescriptorFromVector(context!!, R.drawable.ic_map_marker_red)
                }else if (branches.type!!.equals(MewConstants.mewKioskIcon)){
                    bd = bitmapDescriptorFromVector(context!!, R.drawable.ic_map_marker_orange)
                }

                // Coordinates arrive as strings; a null or non-numeric value throws here and ends
                // the loop through the caller's catch.
                val mark = LatLng(branches?.locationDetails?.latitude!!.toDouble(),branches?.locationDetails?.longitude!!.toDouble())

                var marker = mMap?.addMarker(
                    MarkerOptions().position(mark)
                        .icon(bd))
                s = mark
                // Add a data object to each marker.
                val infoWindowData =
                    InfoWindowData(branches.locationDetails.name,branches.locationDetails.address,
                        branches.locationDetails.email,branches.locationDetails.call,branches.locationDetails.openingHours,branches.locationDetails.branchCode)
                // The info window adapter and click listener are map-wide, so setting them on each
                // pass replaces the previous ones; the ones from the last pass stay in effect.
                val customInfoWindow = CustomInfoWindowGoogleMap(context!!)
                mMap!!.setInfoWindowAdapter(customInfoWindow)

                mMap!!.setOnMarkerClickListener { marker ->
                    marker.showInfoWindow()

                    //change camera position
                    val googleMap: GoogleMap = MainActivity.googleMap!!
                    // Shifts the camera so the marker sits below centre, leaving room for its info
                    // window. The marker's screen point moves up by infoWindowHeight / 1.5 scaled
                    // by (90 - tilt) / 90. With no tilt and a 300 px window, the point moves 200
                    // px, from y 800 to 600; at 45 degrees tilt it moves 100 px. That point is
                    // turned back into a LatLng and animated to over 500 ms.
                    val proj = googleMap.projection
                    val markerPosition = marker?.getPosition()
                    val markerPoint: Point = proj.toScreenLocation(markerPosition)
                    var factor = 90f
                    factor = (90f - MainActivity.googleMap!!.getCameraPosition().tilt) / factor
                    markerPoint.y = (markerPoint.y - customInfoWindow!!.infoWindowHeight / 1.5 * factor).toInt()
                    val copyPosition: LatLng = proj.fromScreenLocation(markerPoint)

                    mMap!!.animateCamera(
                        CameraUpdateFactory.newLatLng(copyPosition),
                        500,
                        null
                    )

                    // Returning true consumes the click, so the map skips its default centring and
                    // info window handling; that is why showInfoWindow is called explicitly above.
                    true
                }


                marker?.setTag(infoWindowData)
                // Every marker position widens the bounds used for the final camera move.
                data.include(marker!!.position)
                s=LatLng(branches?.locationDetails?.latitude!!.toDouble(),branches?.locationDetails?.longitude!!.toDouble())
            }
            // s is set only inside the loop, so this holds exactly when at least one marker was
            // added; an empty list falls to the else branch and shows the no-branches message.
            // Only the bounds' centre is used, at fixed zoom 10, so distant markers can lie off
            // screen.
            if (s!=null && size>0){
                var bounds = data!!.build()

                mMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        bounds.getCenter(), 10f
                    )
                )

            }else{
                branchView.findViewById<TextView>(R.id.noBranchesTextView).visibility=View.VISIBLE
                branchView.findViewById<NormalText>(R.id.txtBranchLabel).visibility=View.GONE
                branchView.findViewById<NormalText>(R.id.txtBranchLabel).visibility=View.GONE
            }
        }

        branchLat?.toDoubleOrNull()?.apply {
            branchLon?.toDoubleOrNull()
        }
    }

    /**
     * Shows the loader before the request; the response or error observer hides it. An empty
     * branch code is still sent as is.
     */
    fun storeLocatorApiCall() {
        showLoading()
        storeFragmentViewModel.getStoreLocations(
            StoreLocatorRequest(
                getBranchCode()
            )
        )

    }

    /**
     * Both observers use the parent StoreLocaterFragment's lifecycle, so this fragment must be
     * hosted inside one or the cast fails. Codes 993 to 996 end the session; any other error shows
     * its description in a dialog.
     */
    fun observerApiError() {
        storeFragmentViewModel.storeLocationResponseError.observe(
            parentFragment as StoreLocaterFragment,
            Observer {
                hideLoading()
                when {
                    it?.responseCode == 993 || it?.responseCode == 994 || it?.responseCode == 995 || it?.responseCode == 996 -> {
                        logoutUserSession(context!!)
                    }
                    else -> {
                        showNotifyUserDialog(
                            it?.responseDesc,
                            "",
                            "OK",
                            this,
                            true
                        )
                    }
                }
            })

    }

    fun observeStoreLocationAPIResponse() {
        storeFragmentViewModel.storeLocationResponse.observe(
            parentFragment as StoreLocaterFragment,
            Observer { storeLocatorResponseEvent ->
                hideLoading()
                // When getContentIfNotHandled returns null, nothing happens beyond hiding the
                // loader; onCreateView reads the stored value separately with peekContent.
                storeLocatorResponseEvent?.run {
                    getContentIfNotHandled()?.let { storeLocatorResponse ->
                        if (storeLocatorResponse.responseCode == 200) {
                            Log.d(
                                MewConstants.mewLogs,
                                storeLocatorResponse.data.stores.toString()
                            )
                            // Same delayed drawing sequence as in onCreateView.
                            mapFragment.getMapAsync { googleMap ->
                                isMapReady = true
                                mMap = googleMap

                                if (isMapReady) {
                                    Log.d(MewConstants.mewLogs, "map is ready in response")

                                    mMap!!.setOnMapLoadedCallback {
                                        Log.d(
                                            MewConstants.mewLogs,
                                            "map is ready data called"
                                        )
                                        val handler = Handler()
                                        handler.postDelayed({
                                            mMap?.let {
                                                storeFragmentViewModel.initGoogleMap(it)
                                                MainActivity.googleMap = it
                                            }
                                            try {
                                                updateMap()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }, 10)

                                    }
                                }
                            }


                        } else {// redirect to login
                            // Non-200 responses follow the error observer's rule: 993 to 996 log
                            // the user out, and anything else shows the response description.
                            if (storeLocatorResponse.responseCode == 993 || storeLocatorResponse.responseCode == 994 || storeLocatorResponse.responseCode == 995 || storeLocatorResponse.responseCode == 996) {
                                logoutUserSession(activity!!)
                            } else {
                                showNotifyUserDialog(
                                    storeLocatorResponse.responseDesc,
                                    "",
                                    getString(R.string.btn_ok),
                                    this@StoreLocaterBranchFragment,
                                    true
                                )


                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the branch code sent with the request from the plant of each saved profile whose ca
     * matches a dashboard civil id, ignoring case, joined with '@'. For matching profiles with
     * plants A, B, B the result is "A@B". With no saved profile, the fallback response has an
     * empty profile list. With an empty civil-id list, the loop never runs. Either way the result
     * is an empty string.
     */
    private fun getBranchCode(): String {
        val userProfileString = mSharedPreference!!.get<String>(
            SharedPrefFlag.loginUserProfileDataKey,
            null
        )

        val mProfileUserResponse = if (userProfileString.isNullOrEmpty()) {
            ProfileUserResponse(
                Data(
                    "", "", "",
                    "", listOf(),
                    UserPrivateDetails(listOf(), listOf())
                ), 400, "No Profile Data", "en"
            )
        } else {
            // A malformed saved string makes Gson throw here; nothing in this method catches it.
            Gson().fromJson(userProfileString, ProfileUserResponse::class.java)
        }


        var branchID = ""
        // With exactly one civil id, profiles are first narrowed by an exact match on it before
        // the same case-insensitive check; with several ids, every profile is checked against each
        // id.
        if (BalanceChargesDashboard.listCivilIds.isNotEmpty() && BalanceChargesDashboard.listCivilIds.size == 1) {
            val list = mProfileUserResponse.data.listProfile.filter {
                it.ca == (BalanceChargesDashboard.listCivilIds[0])
            }
            list.forEach { profile ->
                for (civilId in BalanceChargesDashboard.listCivilIds) {
                    if (profile.ca.equals(
                            civilId,
                            true
                        )
                    ) {
                        if (branchID.isNotEmpty()) {
                            if (!branchID.contains("@${profile.plant}"))
                                branchID = "$branchID@${profile.plant}"
                        } else {
                            branchID = "${profile.plant}"
                        }
                    }


                }
            }
        } else {
            mProfileUserResponse.data.listProfile.forEach { profile ->
                for (civilId in BalanceChargesDashboard.listCivilIds) {
                    if (profile.ca.equals(
                            civilId,
                            true
                        )
                    ) {
                        if (branchID.isNotEmpty()) {
                            if (!branchID.contains("@${profile.plant}"))
                                branchID = "$branchID@${profile.plant}"
                        } else {
                            branchID = "${profile.plant}"
                        }
                    }


                }
            }
        }

        return branchID
    }

    /**
     * Renders a drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker icon,
     * so a 48 x 48 drawable becomes a 48 x 48 bitmap. setBounds must come before draw, or the
     * drawable paints into an empty area. Throws if the resource id resolves to no drawable.
     */
    private fun bitmapDescriptorFromVector(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor {

        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)!!
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap: Bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }


    /**
     * initViewModel must run first, because both observers and the later onCreateView use the
     * lateinit storeFragmentViewModel. Observers are registered here, once per fragment instance,
     * rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeStoreLocationAPIResponse()
        observerApiError()
    }

    fun initMenuIcons() {
        menuIcons.add(R.drawable.marker3)
        menuIcons.add(R.drawable.ic_icon_ministry_store)
        menuIcons.add(R.drawable.marker2)
    }

    /**
     * The application component injects storeRepository first, since the factory is built from it.
     * The view model is scoped to the activity, so other fragments of the same activity share the
     * stored response.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        val storeViewModelFactory = StoreViewModelFactory(storeRepository)
        storeFragmentViewModel = ViewModelProviders.of(activity!!, storeViewModelFactory)
            .get(StoreFragmentViewModel::class.java)
    }


}
