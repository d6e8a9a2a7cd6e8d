/*
 * Shows the user's favourite stores as a list, with a row of store-type filters above it. On view
 * creation it attaches to an activity-scoped StoreFragmentViewModel and replays any favourites
 * response already cached there. When the device is online and no call is pending, it also
 * registers observers and requests the favourites from the server. A successful response carries
 * the favourite ids in one "@"-separated string, which are matched against the stores already
 * loaded in storeLocationResponse to fill storesFilteredList, and updateListFilter draws that
 * list. Toggling a filter rebuilds the list from the same stores, keeping favourites whose type is
 * checked.
 */
package com.evterex.mewpay.ui.storelocater

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.favlocations.FavLocationRequest
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.data.storelocations.StoreType
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.locationdetail.FilterLocationData
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.OnLocationFilterClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * Implements OnItemClickListener itself, so the store-list adapter built in updateListFilter
 * reports row taps back to onItemClick.
 */
class StoreLocaterFavoriteFragment : BaseFragment(), OnItemClickListener {

    /**
     * Root view assigned in onCreateView; every list and message lookup goes through it, so those
     * methods must run only after onCreateView has assigned it.
     */
    lateinit var favStoreView: View

    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * One entry per store type, holding the type's index into storeTypes and whether it is
     * checked; the filter adapter is given this same list, and getSelectedStoreTypes reads it.
     */
    var filterDataClass= ArrayList<FilterLocationData>()
    /**
     * Set true when the favourites request is sent, and back to false on a 200 response, in
     * updateListFilter and in onDestroyView; onCreateView sends no request while it is true.
     */
    var callInProgress = false

    lateinit var onItemClickListenerLocations: OnLocationFilterClickListener
    /**
     * Stores currently shown, rebuilt from storeLocationResponse on each response or filter
     * change; onItemClick indexes it by row position.
     */
    var storesFilteredList = arrayListOf<Store>()
    var storeFragmentViewModel: StoreFragmentViewModel? = null
    /**
     * Favourite store ids as strings, appended from each successful response; only membership is
     * checked, so a repeated id never adds a store twice.
     */
    var favLocationId = arrayListOf<String>()

    @Inject
    lateinit var storeRepository: StoreRepository

    // Menu icons are stored in the array
    val menuIcons = arrayListOf<Int>()

    /**
     * open detail location fragment
     */
    override fun onItemClick(postition: Int) {

        // The chosen store id is handed over through ApplicationClass.storeLocationID, not
        // fragment arguments. The cached response is cleared and the view-model reference dropped,
        // so a later onCreateView fetches the view model again and finds no response to replay.
        ApplicationClass.storeLocationID = storesFilteredList[postition].storeId
        storeFragmentViewModel?.favLocationsResponse?.value = null
        storeFragmentViewModel = null
        mHomeViewModelVar.replaceNewFragment(
            StoreLocaterDetailFragment(),
            "LOCATION DETAILS"
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        favStoreView = inflater.inflate(R.layout.fragment_store_locator_favorite, container, false)

        initMenuIcons()
        // Called by the filter adapter when a type is toggled. The item argument is not read;
        // checked state comes from filterDataClass, the list the adapter shares.
        onItemClickListenerLocations = object : OnLocationFilterClickListener {
            override fun onItemClick(item: ArrayList<FilterLocationData>) {
                storesFilteredList.clear()

                val selectedStoreType = getSelectedStoreTypes(filterDataClass)

                // storeLocationResponse must already hold data, as the !! throws otherwise.
                // Example: favourites "12" and "34", stores 12 (type 1), 34 (type 2), 56 (type 1),
                // checked type ids [1] gives only store 12. The id is turned into a string because
                // favLocationId holds strings.
                for (i in 0 until storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores.size) {
                    // Add only favorite stores of the selected types to the filtered list
                    if (favLocationId.contains("" + storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores[i].storeId)) {

                        if (selectedStoreType.contains(storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores[i].type)) {
                            storesFilteredList.add(storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores[i])
                        }
                    }
                }
                updateListFilter( getString( R.string.no_branch_ad_yet ) )
            }
        }

        // The host must be MainActivity, or the cast throws; the shared HomeViewModel is what
        // onItemClick uses to open the detail screen.
        val navController = activity as MainActivity
        mHomeViewModelVar =
            ViewModelProviders.of(navController).get(HomeViewModel::class.java)
        onItemClickListener = this


        // onItemClick nulls this reference, so this branch fetches the view model again from the
        // activity.
        if (storeFragmentViewModel == null) {
            initViewModel()
        }

        // Must run after initViewModel, because it sizes filterDataClass from storeTypes in the
        // view model.
        initLocationsFilterDataClass()


        // Use the favorite locations already populated in the view model
        storeFragmentViewModel?.favLocationsResponse?.value?.peekContent()
            ?.let {responseCode->

                if( responseCode.responseCode  == 200 ){
                    // Same handling as the 200 branch of observeFavLocationResponse, applied to a
                    // value already cached, so a view recreated after a finished call shows
                    // favourites without a new response.
                    callInProgress = false
                    Log.d(MewConstants.mewLogs, "Store API CALL OBSERVER response")
                    storesFilteredList.clear()

                    // Ids are joined by "@", so "12@34" gives "12" and "34". The split result is
                    // wrapped in a one-element list and flattened, so a null message adds nothing.
                    val splitedIds = listOf<List<String>?>(responseCode.data?.message?.split("@") )

                    splitedIds.forEach {
                        it?.forEach{idsSplited->
                            favLocationId.add( idsSplited )
                        }
                    }

                    // Favourites can only be matched once the store list is loaded; without it
                    // storesFilteredList stays empty and updateListFilter shows the message.
                    if( storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()?.data?.stores != null ){
                        for (i in 0 until storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores.size) {

                            // Add only favorite stores to the filtered list
                            if (favLocationId.contains(storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores[i].storeId)) {
                                storesFilteredList.add(storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores[i])
                            }
                        }
                    }

                    updateListFilter( getString( R.string.no_branch_ad_yet ) )


                }
            }



        // Call the api unless a call is already in progress.
        if (callInProgress == false) {
            // context!! throws if the fragment is detached. When offline no request is made and
            // the user is told instead.
            val connectivityManager =
                this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true
            if( isConnected ){

                // Both observers use the fragment as lifecycle owner, so they deliver only while
                // it is at least started.
                observerApiError()
                observeFavLocationResponse()
                getFavLocationApiCall()
            }else{
                showNotifyUserDialog( MewConstants.noInternet,"",getString( R.string.btn_ok ),this,true)
            }

        }

        // storeTypes is reached through !!, so if store locations are not loaded the
        // NullPointerException is caught and the filter list is left without an adapter.
        try {
            favStoreView.findViewById<RecyclerView>(R.id.rv_storelocater_nearbyFilter).layoutManager =
                LinearLayoutManager(activity)

            favStoreView.findViewById<RecyclerView>(R.id.rv_storelocater_nearbyFilter).adapter =
                StoreLocaterFavFilterItem(activity!!,
                    menuIcons,
                    storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.storeTypes,
                    onItemClickListenerLocations,
                    filterDataClass
                )

        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        return favStoreView
    }


    /**
     * get the selected store type ids from the filter data
     */
    fun getSelectedStoreTypes(filterLocationData: ArrayList<FilterLocationData>): ArrayList<Int> {

        // Each checked entry's position indexes storeTypes and that type's storeTypeId is
        // collected. For entries (0,true), (1,false), (2,true) the result holds the ids of types 0
        // and 2. A null storeTypeId throws at the !!.
        val results = arrayListOf<Int>()
        for (filterLocationData in filterLocationData) {
            if (filterLocationData.checked) {

                results.add(
                    storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!
                        .data.storeTypes[filterLocationData.position].storeTypeId!!
                )
            }
        }
        return results
    }

    /**
     * update nearby store view
     */
    fun updateListFilter( message : String) {

        // An empty list swaps the store list for the message. Otherwise a new adapter is built
        // over storesFilteredList, so later changes to it appear only when this runs again.
        if (storesFilteredList.size == 0) {

            favStoreView.findViewById<NormalText>(R.id.txtNoStoreError).text = message
            favStoreView.findViewById<RecyclerView>(R.id.rv_nearbyStore).visibility = View.INVISIBLE
            favStoreView.findViewById<NormalText>(R.id.txtNoStoreError).visibility = View.VISIBLE

        } else {

            favStoreView.findViewById<RecyclerView>(R.id.rv_nearbyStore).visibility = View.VISIBLE
            favStoreView.findViewById<NormalText>(R.id.txtNoStoreError).visibility = View.GONE


            favStoreView.findViewById<RecyclerView>(R.id.rv_nearbyStore).layoutManager =
                LinearLayoutManager(activity)
            favStoreView.findViewById<RecyclerView>(R.id.rv_nearbyStore).adapter =
                StoreLocaterNearByItem(activity!!,
                    menuIcons,
                    storesFilteredList,
                    onItemClickListener
                )
        }
        // Any rendered result ends the pending state, letting onCreateView request again.
        callInProgress = false
    }



    /**
     * clear Favorite location filter view
     */
    fun clearFilterView() {

        // Rebuilds the filter adapter with no store types; filterDataClass is left unchanged.
        val nullList : List<StoreType>? = null
        favStoreView.findViewById<RecyclerView>(R.id.rv_storelocater_nearbyFilter).layoutManager =
            LinearLayoutManager(activity)

        favStoreView.findViewById<RecyclerView>(R.id.rv_storelocater_nearbyFilter).adapter =
            StoreLocaterFavFilterItem(activity!!,
                menuIcons,
                nullList,
                onItemClickListenerLocations,
                filterDataClass
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * add the image item to list
     */
    fun initMenuIcons() {
        // This order of drawables is passed unchanged to both adapters.
        menuIcons.add(R.drawable.marker1)
        menuIcons.add(R.drawable.marker3)
        menuIcons.add(R.drawable.marker2)
        menuIcons.add(R.drawable.ic_icon_ministry_store)
    }

    /**
     * init the list with filter data
     */
    fun initLocationsFilterDataClass() {

            try {
                // Every store type starts checked, so the first filter pass shows all favourites.
                // The list is cleared first, so running it again does not add duplicate entries.
                filterDataClass.clear()
                for (i in 0 until storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.storeTypes.size) {
                    filterDataClass.add(FilterLocationData(i, true))
                }
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            }

    }

    /**
     * init the view model
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(
            this
        )
        // Injection must come first, since the factory needs storeRepository. The view model is
        // scoped to the activity, so fragments of that activity share it and its LiveData.
        val storeViewModeFactory = StoreViewModelFactory(storeRepository)
        storeFragmentViewModel = ViewModelProviders
            .of(
                activity!!,
                storeViewModeFactory
            )
            .get(StoreFragmentViewModel::class.java)
        // Called on every fetch, also when the activity already held this instance.
        storeFragmentViewModel?.initViewModel(activity!!.application)
    }


    /**
     * observe api error response
     */
    fun observerApiError() {
        // Hides the loading indicator started by getFavLocationApiCall. Codes 993 to 996 end the
        // session; any other error shows its description in a dialog.
        storeFragmentViewModel?.favLocationsResponseError?.observe(
            this,
            Observer { event ->

                event?.getContentIfNotHandled()?.let {

                    hideLoading()

                    if (it?.responseCode == 993 ||
                        it?.responseCode == 994 ||
                        it?.responseCode == 995 ||
                        it?.responseCode == 996
                    ) {
                        logoutUserSession(this.context!!)
                    } else {
                        showNotifyUserDialog(
                            it?.responseDesc,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                }
            })
    }

    /**
     * observe the favorite location response
     */
    fun observeFavLocationResponse() {

        Log.d(MewConstants.mewLogs, "Store API CALL OBSERVER" )
        // Code 200 fills the list, 993 to 996 log the user out, and anything else shows the
        // description and empties the filter row.
        storeFragmentViewModel?.favLocationsResponse?.observe(
            this
        ) {event ->
            event?.getContentIfNotHandled()?.let {

                hideLoading()

                when {

                    it?.responseCode == 200 -> {
                        callInProgress = false
                        Log.d(MewConstants.mewLogs, "Store API CALL OBSERVER response" )
                        storesFilteredList.clear()

                        // Same "@" split as in onCreateView; a null message adds no ids.
                        val splitedIds = listOf<List<String>?>(it.data?.message?.split("@") )

                        splitedIds.forEach {
                            it?.forEach{idsSplited->
                                favLocationId.add( idsSplited )
                            }
                        }

                        // Stores are matched by id alone; checked filter types are applied only in
                        // onItemClickListenerLocations, and all start checked anyway.
                        if( storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()?.data?.stores != null ){
                            for (storeArrayData in storeFragmentViewModel?.storeLocationResponse?.value?.peekContent()!!.data.stores ){

                                //add into favorite list
                                if (favLocationId.contains(storeArrayData.storeId)) {
                                    storesFilteredList.add(storeArrayData)
                                }
                            }
                        }

                        updateListFilter( getString( R.string.no_branch_ad_yet ) )
                    }

                    it?.responseCode == 993 ||
                            it?.responseCode == 994 ||
                            it?.responseCode == 995 ||
                            it?.responseCode == 996 -> {
                        logoutUserSession(activity!!)
                    }
                    else -> {
                        showNotifyUserDialog(
                            it?.responseDesc,
                            "Favorite Location",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                        // Runs only for codes outside 200 and 993 to 996.
                        clearFilterView()
                    }
                }
                // Clear the consumed response
                storeFragmentViewModel?.favLocationsResponse?.postValue( null )
            }
        }
    }

    /**
     * send the request for favorite location
     */
    fun getFavLocationApiCall() {
        Log.d(MewConstants.mewLogs, "FAVORITE LOCATION API CALL" )
        // Set before sending, so a view recreated while waiting does not send a second request.
        callInProgress = true
        showLoading()
        storeFragmentViewModel?.getFavStoreLocations( FavLocationRequest( 2, "" ) )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view recreated after this one is destroyed will request the favourites again, even if
        // the earlier call never answered.
        callInProgress = false
    }
    /**
     * Both screen hooks from BaseFragment are left empty here.
     */
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }
}
