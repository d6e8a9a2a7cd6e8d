/*
 * Shows a searchable list of store locations that can be narrowed by governate and by free text.
 * The fragment reads all stores and governates from the activity-scoped StoreFragmentViewModel. It
 * fills a spinner with a hint, an "all" entry and one entry per governate, and it watches a search
 * field. Both inputs write shared state (governateId and searchEtString) and rebuild
 * storeGovernate, which is then pushed into the list adapter, or replaced by an error text when
 * empty. Tapping a row records the chosen store ID on ApplicationClass and asks HomeViewModel to
 * swap in the detail screen; the store response must already hold a value before onCreateView
 * runs.
 */
package com.evterex.mewpay.ui.storelocater

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.storelocater.locationdetail.OnItemClickListener
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.widgets.NormalText

import kotlinx.android.synthetic.main.fragment_store_locater_search.view.*

import java.util.Locale

import javax.inject.Inject

/**
 * Acts as its own OnItemClickListener, so row taps reported by the adapter come back to
 * onItemClick here.
 */
class StoreLocaterSearchFragment : BaseFragment(), OnItemClickListener {

    /**
     * Obtained from MainActivity's ViewModel store, so it is shared with the host activity; this
     * fragment uses it only to navigate.
     */
    lateinit var mHomeViewModelVar: HomeViewModel
    var searchView: View? = null
    lateinit var storeFragmentViewModel: StoreFragmentViewModel
    /**
     * Null means no governate filter; otherwise only stores whose governateId equals this value
     * are kept.
     */
    var governateId: String? = null
    /**
     * Null until the first filtering pass creates it; later passes call updateLists on it instead
     * of building a new adapter.
     */
    var searchViewAdapter: StoreLocatersearchItem? = null
    /**
     * Last text typed in the search field, reapplied by onNewCatogerySelected when the governate
     * choice changes.
     */
    var searchEtString = ""

    /**
     * Marker drawables passed to every adapter this fragment builds.
     */
    val menuIcons: ArrayList<Int> = ArrayList()

    @Inject
    lateinit var storeRepository: StoreRepository

    val governateName: ArrayList<String> = ArrayList()
    /**
     * Current filtered result; onItemClick maps a tapped position into this list whenever it is
     * non-empty.
     */
    var storeGovernate: ArrayList<Store> = ArrayList()

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    lateinit var onItemClickListener: OnItemClickListener


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because the spinner, search and error helpers all look views up from it
        // later.
        searchView = inflater.inflate(R.layout.fragment_store_locater_search, container, false)

        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(
            HomeViewModel::class.java
        )
        // Stored so the adapters built inside the listener objects below can pass this fragment as
        // their click target.
        onItemClickListener = this

        initMenuIcons()
        // Must run before the adapter below, which reads stores from storeFragmentViewModel; it
        // also injects storeRepository, which the factory needs.
        initViewModel()

        // The adapter set just below is not stored here, so the first filtering pass builds and
        // installs a fresh one.
        searchViewAdapter = null
        searchView?.rv_searchStores!!.layoutManager = LinearLayoutManager(activity)
        // Starts with every store; the !! throws if storeLocationResponse has no value yet.
        searchView?.rv_searchStores!!.adapter = StoreLocatersearchItem(
            activity!!,
            menuIcons,
            storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data.stores,
            onItemClickListener
        )

        // Needs storeFragmentViewModel from initViewModel, because the spinner entries come from
        // the loaded governates.
        governateSpinner()

        // A failure while attaching the watcher is only printed, and the inflated view is still
        // returned.
        try {
            searchLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return searchView
    }

    fun initMenuIcons() {
        // Three markers are appended in this order: marker1, marker3, marker2.
        menuIcons.add(R.drawable.marker1)
        menuIcons.add(R.drawable.marker3)
        menuIcons.add(R.drawable.marker2)
    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(
            this
        )
        // storeRepository is lateinit and is only set by the inject call above, so the factory
        // must be built after it.
        val factory = StoreViewModelFactory(storeRepository)
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and its loaded response.
        storeFragmentViewModel = ViewModelProviders.of(activity!!, factory)
            .get(StoreFragmentViewModel::class.java)
        storeFragmentViewModel.initViewModel(activity!!.application)
    }

    fun governateSpinner() {
        // Cleared first so the entries do not pile up if this runs again. Index 0 becomes the
        // hint, index 1 the "all" entry, and governate i lands at index i + 2.
        governateName.clear()
        governateName.add(getString(R.string.search_by_gover))
        governateName.add(getString(R.string.all_governate))
        for (i in 0 until storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data.governate.size) {
            governateName.add(storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data.governate[i].governateName)
        }
        searchView!!.findViewById<AppCompatSpinner>(R.id.spinnerSearchlocater)?.let {
            val factoryArrayAdapter = object : ArrayAdapter<String>(context,
                R.layout.spinner_item_login, governateName) {
                // The first entry is only a hint and cannot be picked
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    // The cast assumes the root of the spinner_item drop-down layout is a
                    // TextView; the hint row is drawn grey and real choices black.
                    val tv = view as TextView
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY)
                    } else {
                        tv.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }
            // The closed spinner uses spinner_item_login, while the open list uses spinner_item.
            factoryArrayAdapter.setDropDownViewResource(R.layout.spinner_item)
            searchView!!.findViewById<AppCompatSpinner>(R.id.spinnerSearchlocater).adapter =
                factoryArrayAdapter


            searchView!!.findViewById<AppCompatSpinner>(R.id.spinnerSearchlocater).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }

                    // Every branch below ends in onNewCatogerySelected, which re-applies the
                    // current search text on top of the governate choice.
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        storeGovernate.clear()
                        // The hint row leaves governateId unchanged, so any earlier governate
                        // filter still applies in onNewCatogerySelected.
                        if (position == 0) {
                            if (searchViewAdapter == null) {
                                searchViewAdapter = StoreLocatersearchItem(activity!!,
                                    menuIcons, storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data.stores, onItemClickListener)
                                searchView?.rv_searchStores?.adapter = searchViewAdapter
                            } else {
                                searchViewAdapter?.updateLists(menuIcons, storeFragmentViewModel
                                    .storeLocationResponse.value?.peekContent()!!.data.stores)
                            }

                            onNewCatogerySelected()
                        } else if (governateName[position] == getString(R.string.all_governate)) {

                            // Clearing the id removes the governate filter, so only the search
                            // text narrows the list.
                            governateId = null
                            storeGovernate.addAll(storeFragmentViewModel
                                .storeLocationResponse.value?.peekContent()!!.data.stores)

                            if (searchViewAdapter == null) {
                                searchViewAdapter = StoreLocatersearchItem(activity!!,
                                    menuIcons, storeFragmentViewModel.storeLocationResponse.value?.peekContent()!!.data.stores, onItemClickListener)
                                searchView?.rv_searchStores?.adapter = searchViewAdapter
                            } else {
                                searchViewAdapter?.updateLists(menuIcons, storeFragmentViewModel
                                    .storeLocationResponse.value?.peekContent()!!.data.stores)
                            }
                            onNewCatogerySelected()
                        } else {
                            // Spinner entries are offset by the two fixed items at the top
                            for (i in 0 until storeFragmentViewModel.storeLocationResponse
                                .value?.peekContent()!!.data.stores.size) {

                                // Example: picking spinner position 4 reads governate[2], the
                                // third governate, and keeps only stores with that governateId.
                                governateId = storeFragmentViewModel
                                    .storeLocationResponse.value?.peekContent()!!
                                    .data.governate[position - 2].governateId

                                if (governateId == storeFragmentViewModel
                                        .storeLocationResponse.value?.peekContent()!!.data.stores[i].governateId
                                ) {
                                    storeGovernate.add(
                                        storeFragmentViewModel
                                            .storeLocationResponse.value?.peekContent()!!.data.stores[i]
                                    )
                                }
                            }

                            if (searchViewAdapter == null) {
                                searchViewAdapter = StoreLocatersearchItem(activity!!,
                                    menuIcons, storeGovernate, onItemClickListener)
                                searchView?.rv_searchStores?.adapter = searchViewAdapter
                            } else {
                                searchViewAdapter?.updateLists(menuIcons, storeGovernate)
                            }
                            onNewCatogerySelected()
                        }
                    }

                }
        }

    }

    fun searchLocation() {
        searchView!!.findViewById<EditText>(R.id.etSearchLocation).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on each text change and rebuilds storeGovernate from the full store list, not
            // from the previous result, so deleting characters widens the list again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Saved so a later governate change can repeat this same query.
                searchEtString = s.toString()
                storeGovernate.clear()
                for (i in 0 until storeFragmentViewModel
                    .storeLocationResponse.value?.peekContent()!!.data.stores.size) {
                    val name = storeFragmentViewModel
                        .storeLocationResponse.value?.peekContent()!!.data.stores[i].locationDetails.name
                    val address = storeFragmentViewModel
                        .storeLocationResponse.value?.peekContent()!!.data.stores[i].locationDetails.address
                    if (governateId != null) {
                        if (governateId == storeFragmentViewModel
                                .storeLocationResponse.value?.peekContent()!!
                                .data.stores[i].governateId
                        ) {
                            // Case-insensitive substring match on name or address, lowered with
                            // the default locale. An empty query matches every store, so clearing
                            // the field shows the whole governate. Example: typing "MALL" keeps a
                            // store named "City Mall".
                            if (name.toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())) ||
                                address.toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault()))
                            ) {
                                storeGovernate.add(
                                    storeFragmentViewModel
                                        .storeLocationResponse.value?.peekContent()!!.data.stores[i]
                                )
                            }
                        } else {
                            showNoStoreAvailableError()
                        }
                    } else if (name.toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())) ||
                        address.toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault()))
                    ) {
                        storeGovernate.add(
                            storeFragmentViewModel
                                .storeLocationResponse.value?.peekContent()!!.data.stores[i]
                        )
                    }
                }
                // The visibility set after the loop decides what is shown: any match shows the
                // list, and no match shows the error text.
                if (storeGovernate.size > 0) {
                    hideNoStoreAvailableError()

                    if (searchViewAdapter == null) {
                        searchViewAdapter = StoreLocatersearchItem(activity!!,
                            menuIcons, storeGovernate, onItemClickListener)
                        searchView?.rv_searchStores?.adapter = searchViewAdapter
                    } else {
                        searchViewAdapter?.updateLists(menuIcons, storeGovernate)
                    }
                } else {
                    showNoStoreAvailableError()
                }
            }
        })
    }

    /**
     * Same filter as the search watcher, but it uses the saved searchEtString, so a governate
     * change keeps the typed query in effect.
     */
    fun onNewCatogerySelected() {

        storeGovernate.clear()
        for (i in 0 until storeFragmentViewModel
            .storeLocationResponse.value?.peekContent()!!.data.stores.size) {
            val name = storeFragmentViewModel
                .storeLocationResponse.value?.peekContent()!!.data.stores[i].locationDetails.name
            val address = storeFragmentViewModel
                .storeLocationResponse.value?.peekContent()!!.data.stores[i].locationDetails.address
            if (governateId != null) {
                if (governateId == storeFragmentViewModel
                        .storeLocationResponse.value?.peekContent()!!
                        .data.stores[i].governateId
                ) {
                    if (name.toLowerCase(Locale.getDefault())
                            .contains(searchEtString.toLowerCase(Locale.getDefault())) ||
                        address.toLowerCase(Locale.getDefault())
                            .contains(searchEtString.toLowerCase(Locale.getDefault()))
                    ) {
                        storeGovernate.add(
                            storeFragmentViewModel
                                .storeLocationResponse.value?.peekContent()!!.data.stores[i]
                        )
                    }
                } else {
                    showNoStoreAvailableError()
                }
            } else if (name.toLowerCase(Locale.getDefault())
                    .contains(searchEtString.toLowerCase(Locale.getDefault())) ||
                address.toLowerCase(Locale.getDefault())
                    .contains(searchEtString.toLowerCase(Locale.getDefault()))
            ) {
                storeGovernate.add(
                    storeFragmentViewModel
                        .storeLocationResponse.value?.peekContent()!!.data.stores[i]
                )
            }
        }
        // When the adapter exists, updateLists gives it the new list; otherwise one is created and
        // attached to the RecyclerView.
        if (storeGovernate.size > 0) {
            hideNoStoreAvailableError()

            if (searchViewAdapter == null) {
                searchViewAdapter = StoreLocatersearchItem(activity!!,
                    menuIcons, storeGovernate, onItemClickListener)
                searchView?.rv_searchStores?.adapter = searchViewAdapter
            } else {
                searchViewAdapter?.updateLists(menuIcons, storeGovernate)
            }
        } else {
            showNoStoreAvailableError()
        }
    }

    /**
     * Hides the list and shows txtNoStoreError; hideNoStoreAvailableError does the reverse, and
     * each filtering pass ends by calling one of the two.
     */
    fun showNoStoreAvailableError() {
        searchView!!.findViewById<RecyclerView>(R.id.rv_searchStores).visibility = View.GONE
        searchView!!.findViewById<NormalText>(R.id.txtNoStoreError).visibility = View.VISIBLE
    }

    fun hideNoStoreAvailableError() {
        searchView!!.findViewById<RecyclerView>(R.id.rv_searchStores).visibility = View.VISIBLE
        searchView!!.findViewById<NormalText>(R.id.txtNoStoreError).visibility = View.GONE
    }

    /**
     * The position is read from storeGovernate when it has entries, and from the full store list
     * otherwise; the chosen ID is stored before the detail fragment is shown.
     */
    override fun onItemClick(postition: Int) {

        if (storeGovernate.size != 0) {
            ApplicationClass.storeLocationID = storeGovernate[postition].storeId
        } else {
            ApplicationClass.storeLocationID =
                storeFragmentViewModel
                    .storeLocationResponse.value?.peekContent()!!.data.stores[postition].storeId
        }
        // The new fragment is handed to HomeViewModel with the tag "LOCATION DETAILS"; this
        // fragment runs no fragment transaction itself.
        mHomeViewModelVar.replaceNewFragment(StoreLocaterDetailFragment(), "LOCATION DETAILS")
    }


}
