/*
 * Shows stores near the device, sorted by distance, beside a list of store-type checkboxes that
 * narrows them. onCreate injects StoreRepository and gets the activity's StoreFragmentViewModel,
 * whose storeLocationResponse supplies the stores and types. onCreateView then computes each
 * store's distance from mCurrentDeviceLocation into the shared storeDistances, builds the filter
 * list over filterDataClass and fills rv_nearbyStore through updateListFilter. Toggling a filter
 * rebuilds storesFilteredList from the checked types and sorts it again. Tapping a store sets
 * storeLocationID and asks HomeViewModel to show StoreLocaterDetailFragment.
 */
package com.evterex.mewpay.ui.storelocater

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.storeLocationID
import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.data.storelocations.StoreDistances
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment.Companion.storeDistances
import com.evterex.mewpay.ui.storelocater.locationdetail.FilterLocationData
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.OnLocationFilterClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.widgets.NormalText

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * This top-level value is read by filterNearByStores; while it is null, no distances are recorded
 * and the store list stays in response order.
 */
var mCurrentDeviceLocation: Location? = null

class StoreLocaterNearbyFragment : Fragment(), OnItemClickListener {
    var filterLocationData: ArrayList<FilterLocationData> = ArrayList()
    /**
     * Holds the stores currently shown in rv_nearbyStore, in display order; onItemClick indexes it
     * by row position.
     */
    var storesFilteredList = ArrayList<Store>()

    /**
     * Shared by reference with StoreLocaterLocationsItem, which sets checked and position on its
     * entries. It holds one entry per store type once initLocationsFilterDataClass has run.
     */
    var filterDataClass = ArrayList<FilterLocationData>()

    lateinit var mHomeViewModelVar: HomeViewModel

    @Inject
    lateinit var storeRepository: StoreRepository

    fun filterNearByLocations() {

    }

    /**
     * Replaces storeDistances with a fresh list, and returns with it empty when the response has
     * no stores. A store is skipped unless both of its coordinates parse as numbers and a device
     * location exists.
     */
    fun filterNearByStores() {
        storeDistances = ArrayList()
        val stores = storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.stores ?: return
        for (store in stores) {
            if (store.locationDetails.longitude.toDoubleOrNull() != null && store.locationDetails.latitude.toDoubleOrNull() != null && mCurrentDeviceLocation != null) {
                val lat1 = LatLng(store.locationDetails.latitude.toDouble(), store.locationDetails.longitude.toDouble())
                val lat2 =
                    LatLng(mCurrentDeviceLocation!!.latitude, mCurrentDeviceLocation!!.longitude)
                NumberFormat.getInstance(Locale("en", "US"))
                val distance = distance(lat2.latitude, lat2.longitude, lat1.latitude, lat1.longitude)
                // The two-decimal string is parsed back, so stored distances are rounded; for
                // example, 3.456 km is kept as 3.46.
                if (distance.toDoubleOrNull() != null) {
                    storeDistances!!.add(StoreDistances(store.storeId, distance.toDouble()))
                }
            }
        }
    }

    // Great-circle distance in kilometres, formatted with two decimals
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): String {
        val theta = lon1 - lon2
        // By the spherical law of cosines, this is the cosine of the angle between the two points
        // at the earth's centre.
        var dist = sin(deg2rad(lat1)) * sin(deg2rad(lat2)) + cos(deg2rad(lat1)) * cos(
            deg2rad(lat2)
        ) * cos(
            deg2rad(theta)
        )
        dist = acos(dist)
        dist = rad2deg(dist)
        // Converts the angle in degrees to miles (60 arc-minutes per degree times 1.1515), then
        // the next line converts to kilometres. For example, two equator points 1° apart give 1 ×
        // 69.09 × 1.60934 ≈ 111.19 km.
        dist = dist * 60 * 1.1515
        dist *= 1.60934
        return String.format(Locale("en", "US"), "%.2f", dist)
    }

    private fun deg2rad(deg: Double): Double {
        return deg * PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / PI
    }

    lateinit var storeView: View

    /**
     * Order matters, because the adapters pick index 0 to 3 by store type.
     */
    val menuIcons = ArrayList<Int>()

    /**
     * Appends to the list and is called on each onCreateView, so repeated calls grow the list
     * while indices 0 to 3 keep the same icons.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.marker1)
        menuIcons.add(R.drawable.marker3)
        menuIcons.add(R.drawable.marker2)
        menuIcons.add(R.drawable.ic_icon_ministry_store)

    }

    /**
     * Relies on initViewModel having run in onCreate. The listeners must be set and distances
     * computed before updateListFilter, which reads onItemClickListener and storeDistances and
     * needs storeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        storeView = inflater.inflate(R.layout.fragment_store_locator_nearby, container, false)

        initMenuIcons()

        // The cast throws if the host activity is not MainActivity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        onItemClickListener = this

        // Ignores its argument and reads filterDataClass, the same list the filter adapter has
        // just changed.
        onItemClickListenerLocations = object : OnLocationFilterClickListener {
            override fun onItemClick(item: ArrayList<FilterLocationData>) {

                storesFilteredList.clear()

                val decision = getSelectedStoreTypes(filterDataClass)

                for (i in 0 until storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores.size) {

                    // A store is kept here only if its latitude and longitude are both non-empty
                    // and its type is among the checked ones.
                    if (storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores[i].locationDetails.latitude.isNotEmpty() && storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores[i].locationDetails.longitude.isNotEmpty() && decision.contains(
                            storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores[i].type
                        )
                    )
                        storesFilteredList.add(storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores[i])
                }
                // Reassigned to the sorted result, so storesFilteredList keeps the order that
                // rv_nearbyStore now shows.
                storesFilteredList = ArrayList(updateListFilter(storesFilteredList))
            }
        }

        filterNearByLocations()
        // Must run before updateListFilter below, which sorts by storeDistances.
        filterNearByStores()

        // A missing response makes a !! throw NullPointerException here; it is caught, and the
        // view is returned with empty lists.
        try {
            if (storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data != null) {
                (storeView.findViewById(R.id.rv_storelocater_nearbyFilter) as RecyclerView).layoutManager =
                    LinearLayoutManager(
                        activity
                    )
                (storeView.findViewById(R.id.rv_storelocater_nearbyFilter) as RecyclerView).adapter =
                    StoreLocaterLocationsItem(
                        activity!!,
                        menuIcons,
                        storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.storeTypes,
                        onItemClickListenerLocations,
                        filterDataClass
                    )

                // On the first onCreateView, storesFilteredList is still empty, so after addAll it
                // holds the rows in the order the adapter shows.
                storesFilteredList.addAll(updateListFilter(storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.stores))
                // Runs after the filter adapter is created. The adapter reads the list at bind
                // time, and a row with no entry yet shows as checked.
                initLocationsFilterDataClass()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return storeView
    }

    /**
     * Sorts the shared storeDistances ascending in place, then takes stores in that order,
     * dropping any store with no distance entry. For example, distances B 1.2 and A 3.4 with list
     * A, C, B give B, A. An empty result shows txtNoStoreError instead of the list, and with no
     * distances at all the list is shown and returned unchanged. Either way, rv_nearbyStore gets a
     * new adapter.
     */
    fun updateListFilter(storesFilteredList: ArrayList<Store>): ArrayList<Store> {

        val tempList = ArrayList<Store>()

        if (storeDistances != null && storeDistances!!.isNotEmpty()) {

            storeDistances!!.sortBy { it.storeDistance }

            for (i in storeDistances!!.indices) {
                for (j in storesFilteredList.indices) {
                    if (storeDistances!![i].storeId == storesFilteredList[j].storeId) {
                        tempList.add(storesFilteredList[j])
                    }
                }
            }
            if (tempList.size > 0) {
                (storeView.findViewById(R.id.txtNoStoreError) as NormalText).visibility = View.GONE
                (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).visibility = View.VISIBLE
                (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).layoutManager =
                    LinearLayoutManager(
                        activity
                    )
                (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).adapter =
                    StoreLocaterNearByItem(
                        activity!!,
                        menuIcons,
                        tempList,
                        onItemClickListener
                    )
            } else {
                (storeView.findViewById(R.id.txtNoStoreError) as NormalText).visibility = View.VISIBLE
                (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).visibility = View.INVISIBLE

            }
            return tempList
        } else {
            (storeView.findViewById(R.id.txtNoStoreError) as NormalText).visibility = View.GONE
            (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).visibility = View.VISIBLE
            (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).layoutManager =
                LinearLayoutManager(
                    activity
                )
            (storeView.findViewById(R.id.rv_nearbyStore) as RecyclerView).adapter =
                StoreLocaterNearByItem(
                    activity!!,
                    menuIcons,
                    storesFilteredList,
                    onItemClickListener
                )
            return storesFilteredList
        }
    }

    /**
     * Maps each checked entry's position to that store type's id. For example, entries at
     * positions 0 and 2 checked and 1 unchecked give the ids of the first and third types.
     */
    fun getSelectedStoreTypes(filterData: ArrayList<FilterLocationData>): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        for (i in filterData) {
            if (i.checked) {
                arrayList.add(storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.storeTypes[i.position].storeTypeId!!)
            }
        }

        return arrayList
    }

    /**
     * Appends one entry per store type, built from the type's index and true, so every type starts
     * out checked.
     */
    fun initLocationsFilterDataClass() {
        for (i in 0 until storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data!!.storeTypes.size) {
            filterDataClass.add(FilterLocationData(i, true))
        }
    }

    /**
     * Set to this fragment in onCreateView and passed to each StoreLocaterNearByItem.
     */
    lateinit var onItemClickListener: OnItemClickListener

    lateinit var onItemClickListenerLocations: OnLocationFilterClickListener


    /**
     * The row index maps into storesFilteredList, which holds the shown order. The chosen store's
     * id goes into the shared storeLocationID before the detail screen is requested.
     */
    override fun onItemClick(position: Int) {

        if (storeDistances != null && (storeDistances?.size ?: throw NullPointerException()) > position) {
            storeLocationID = storesFilteredList[position].storeId
        } else
            storeLocationID = storesFilteredList[position].storeId

        mHomeViewModelVar.replaceNewFragment(StoreLocaterDetailFragment(), "LOCATION DETAILS")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    lateinit var storeFragmentViewModel: StoreFragmentViewModel

    /**
     * Injection runs first, so storeRepository is set when the factory is built. The model comes
     * from the activity's provider, so it is the activity-scoped instance.
     */
    fun initViewModel() {

        activity!!.let {
            (it.application as ApplicationClass).applicationComponent.inject(this)
            val factory = StoreViewModelFactory(storeRepository)
            storeFragmentViewModel = ViewModelProviders.of(
                it,
                factory
            ).get(StoreFragmentViewModel::class.java)
        }

    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient
}
