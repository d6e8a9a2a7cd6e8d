/*
 * Builds a search screen that loads search entries once with an empty query, keeps only those
 * matching the current account type and meter-reading setting, and then narrows them locally as
 * the user types. onCreateView fills the icon list, binds the HomeViewModel shared through
 * MainActivity, and creates the injected SearchFragmentViewModel. Only when a connected network is
 * found does it register the LiveData observers and send the request. Responses arrive through
 * observers tied to the view lifecycle: success fills the adapter, codes 993 to 996 end the
 * session, and anything else shows a dialog. Tapping an entry maps its redirect string to a
 * destination fragment that the shared HomeViewModel is asked to show.
 */
package com.evterex.mewpay.ui.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.net.ConnectivityManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.search.SearchApiRequest
import com.evterex.mewpay.data.search.SearchResult
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.understandbill.UnderstandBillFragment
import com.evterex.mewpay.utils.EmptyListCallBack
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * Acts as its own item-click and empty-state callback, and hands both to every SearchItemAdapter
 * it builds.
 */
class SearchFragment :
    BaseFragment(), CustomOnItemClick,EmptyListCallBack {
    /**
     * Drawable ids passed to each adapter; which set is added depends on the user type and
     * dashboard type read in onCreateView.
     */
    val menuIcons = ArrayList<Int>()
    lateinit var searchView:View
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Self references typed as the callback interfaces, so adapters only see the callback methods.
     */
    var onItemClickListener: CustomOnItemClick = this
    var onEmptyStateChanged: EmptyListCallBack = this
    /**
     * Filled by initViewModel's inject call, which must run before the factory reads it.
     */
    @Inject
    lateinit var searchRepository: SearchRepository
    lateinit var searchFragmentViewModel: SearchFragmentViewModel
    lateinit var searchItemAdapter: SearchItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        searchView=inflater.inflate(R.layout.fragment_search, container, false)

        // The `!!` throws if mCurrentUserType is null. Either condition picks the seven-icon
        // public set: user type "1" with dashBoardType 2 still gets it, and only when neither is 2
        // does the four-icon prepaid set apply.
        if (MewConstants.mCurrentUserType!!.toInt() == 2
            || MewConstants.dashBoardType == 2) {
            initMenuIconsPublic()
        } else {
            initMenuIconsPrepaid()
        }

        val rvHome = searchView.findViewById<RecyclerView>(R.id.rv_home)
        rvHome.layoutManager = LinearLayoutManager(activity)
        val itemDecor = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!);
        // Scoped to the activity rather than this fragment, so navigation requests reach the
        // ViewModel MainActivity shares; the cast fails if the host is any other activity.
        activity!!.let {
            mHomeViewModelVar = ViewModelProviders.of(it as MainActivity).get(HomeViewModel::class.java)
        }
        // Must run before the observers below, since they read searchFragmentViewModel.
        initViewModel()
        searchView.findViewById<ImageView>(R.id.imgSearchFragment).setOnClickListener{

        }
        var isNetworkAvailable = false
        // A null activeNetworkInfo, or a service that is not a ConnectivityManager, leaves the
        // flag false.
        context!!.let {
            val connectivity = it.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connectivity is ConnectivityManager) {
                isNetworkAvailable = connectivity.activeNetworkInfo?.isConnected ?: false
            }
        }
        // Observers are registered before the call so the response is not missed. An empty query
        // asks for the full list, which is then narrowed locally rather than by further requests.
        if (isNetworkAvailable) {
            observerSearchResponse()
            observeSearchError()
            makeSearchApiCall("")
        } else {
            // When offline no request is made and searchItemAdapter is never set, so typing in the
            // search field has no effect.
            showNotifyUserDialog(
                MewConstants.noInternet,
                "", getString(R.string.btn_ok), this
                , true
            )
        }
        // Installed in both branches; its guard on the adapter keeps it harmless until results
        // exist.
        initSearchQueryListener()
        return searchView
    }
    private fun initMenuIconsPrepaid() {
        menuIcons.add(R.drawable.ic_pay_other)
        menuIcons.add(R.drawable.ic_transaction_history_small)
        menuIcons.add(R.drawable.ic_tariff_information)
        menuIcons.add(R.drawable.ic_transaction_history_small)

    }
    private fun initMenuIconsPublic() {
        menuIcons.add(R.drawable.ic_pay_other)
        menuIcons.add(R.drawable.ic_transaction_history_small)
        menuIcons.add(R.drawable.ic_tariff_information)

        menuIcons.add(R.drawable.ic_view_bill)
        menuIcons.add(R.drawable.ic_transaction_history_small)

        menuIcons.add(R.drawable.ic_bill_payment_small)
        menuIcons.add(R.drawable.ic_update_meter_reading_small)
    }

    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_bill_payment)
        menuIcons.add(R.drawable.ic_pay_other)
        menuIcons.add(R.drawable.ic_transaction_history)
        menuIcons.add(R.drawable.ic_viewbill)
        menuIcons.add(R.drawable.ic_billing_options)
        menuIcons.add(R.drawable.ic_understand_bill)
        menuIcons.add(R.drawable.ic_auto_pay)
        menuIcons.add(R.drawable.ic_update_meter_reading_small)
    }
    fun initSearchQueryListener(){
        searchView.findViewById<EditText>(R.id.etSearchFragment).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Filtering happens inside the adapter over the list it already holds; no new API call
            // is made per keystroke.
            override fun afterTextChanged(s: Editable) {
                // the adapter only exists once search results have arrived
                if (this@SearchFragment::searchItemAdapter.isInitialized) {
                    searchItemAdapter.filterSearchItems(searchView.findViewById<EditText>(R.id.etSearchFragment).text.toString())
                }
            }
        })
    }
    /**
     * setText("") fires the text watcher first, so an existing adapter is filtered with an empty
     * string. Then a new adapter with a null list is installed on the RecyclerView without being
     * assigned to searchItemAdapter.
     */
    fun clearSearchResultList() {
        searchView.findViewById<EditText>(R.id.etSearchFragment).setText("")
        val rvHome = searchView.findViewById<RecyclerView>(R.id.rv_home)
        rvHome.adapter = SearchItemAdapter(context!!, null, menuIcons,onItemClickListener,onEmptyStateChanged)
        val adapter=rvHome.adapter
        adapter?.notifyDataSetChanged()
    }
    /**
     * Keeps exactly one of the list and the no-data label visible.
     */
    fun hideShowRecyclerView(shouldShowRecycler:Boolean){
        if(shouldShowRecycler){
            searchView.findViewById<RecyclerView>(R.id.rv_home).visibility=View.VISIBLE
            searchView.findViewById<NormalText>(R.id.no_data_found).visibility=View.GONE
        }
        else{
            searchView.findViewById<RecyclerView>(R.id.rv_home).visibility=View.GONE
            searchView.findViewById<NormalText>(R.id.no_data_found).visibility=View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * The fragment is injected here rather than in onCreate, and the ViewModel is scoped to this
     * fragment. It is therefore reused if the view is recreated while the fragment lives on.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelProviderFactory =
            SearchViewModelFactory(searchRepository)
        searchFragmentViewModel =
            ViewModelProviders.of(this, viewModelProviderFactory).get(
                SearchFragmentViewModel::class.java
            )
    }

    fun observeSearchError() {
        // Observers are tied to the view's lifecycle, so a recreated view replaces the observer.
        searchFragmentViewModel.searchApiResponseError.observe(viewLifecycleOwner, Observer { response ->
            hideLoading()
            // Codes 993 to 996 end the session. A null response falls through to the dialog with a
            // null description.
            if ((response != null && response.responseCode == 993) || (response != null && response.responseCode == 994)
                || (response != null && response.responseCode == 995) || (response != null && response.responseCode == 996)
            ) {
                logoutUserSession(activity!!)
            } else {
                showNotifyUserDialog(
                    response?.responseDesc,
                    "",
                    "OK",
                    this,
                    true
                )
            }
        })
    }
    fun observerSearchResponse(){
        searchFragmentViewModel.searchApiResponse.observe(viewLifecycleOwner, Observer { response ->
            hideLoading()
            // Only code 200 counts as success; other codes are routed by the branches below.
            if (response != null && response.responseCode == 200) {
                val searchList: List<SearchResult>? = response.data?.searchResults
                val size = searchList?.size
                // A missing searchResults counts as empty; only a present, non-empty list
                // reaches the filter.
                if (size != null && size > 0) {
                    // keep results of the current dashboard type or of type 3
                    var updatedList=searchList!!.filter {
                        (it?.accountType?.toInt() == MewConstants.dashBoardType  || it?.accountType?.toInt() == 3)
                    }
                    // With dashBoardType 1 and results whose accountType values are "1", "2" and
                    // "3", the first and last are kept. A non-numeric accountType makes toInt
                    // throw. If nothing survives the filter, the empty list still reaches the
                    // adapter and the recycler is shown here.
                    updateSearchResults(updatedList)
                    hideShowRecyclerView(true)
                } else {
                    // Order matters: the list is hidden, the field and adapter are cleared, and
                    // then the not-found dialog is shown.
                    hideShowRecyclerView(false)
                    clearSearchResultList()
                    showNotifyUserDialog(MewConstants.mDataNotFound,"","OK",context!!)


                }
            } else if ((response != null && response.responseCode == 993) || (response != null && response.responseCode == 994)
                || (response != null && response.responseCode == 995) || (response != null && response.responseCode == 996)) {
                logoutUserSession(activity!!)
            }else {
                showNotifyUserDialog(
                    response?.responseDesc,
                    "",
                    "OK",
                    this,
                    true
                )
            }
        })
    }
    /**
     * Drops every Meter_Reading entry, case-insensitively, unless the shared HomeViewModel allows
     * meter updates. For example, entries [PAY_OTHERS, meter_reading] with showUpdateMeter false
     * become [PAY_OTHERS]. All other entries keep their order.
     */
    fun updateSearchResults(searchResult: List<SearchResult>) {
        val searchList = ArrayList<SearchResult>()
        var searchItem: SearchResult
        for (i in searchResult.indices) {
            searchItem = searchResult[i]

            if (searchItem.redirectApp.equals("Meter_Reading", ignoreCase = true)) {
                if (mHomeViewModelVar.showUpdateMeter) {
                    searchList.add(searchItem)
                }
            } else {
                searchList.add(searchItem)
            }
        }

        // Assigning the field here is what lets afterTextChanged start filtering.
        searchItemAdapter = SearchItemAdapter(context!!,  searchList, menuIcons,onItemClickListener,onEmptyStateChanged)
        val rvHome = searchView.findViewById<RecyclerView>(R.id.rv_home)
        rvHome.adapter = searchItemAdapter
    }
    fun makeSearchApiCall(searchQuery:String){
        // Balanced by hideLoading at the start of both the response and error observers.
        showLoading()
        searchFragmentViewModel.searchApiCall(SearchApiRequest(searchQuery))
    }
    /**
     * The data argument is the entry's redirect string, compared case-insensitively; position
     * plays no part in routing. Strings that match no branch only hide the keyboard.
     */
    override fun onItemClicked(position: Int, data: String) {
        hideKeyboard(activity!!)

        if (data.equals("BILL_PAY_SERVICE",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                BillPaymentServicesFragment(),
                "Bill Payment"
            )
        } else if (data.equals("PAY_OTHERS",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                PayOthersFragment(),
                "Pay Others"
            )
        } else if (data.equals("TRANSAC_HISTORY",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                TransactionHistoryFragment(),
                "Transaction History"
            )
        } else if (data.equals("TRACK_REQUEST",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                TrackRequestFragment(),
                "TrackRequest"
            )
        } else if (data.equals("Meter_Reading",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                MeterReadingFragment(),
                "UPDATE METER READING"
            )
        } else if (data.equals("UNDERSTAND_BILL",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(UnderstandBillFragment(), "Understand Bill")
        } else if (data.equals("VIEW_TARIFF",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(
                TariffViewFragment(),
                "View Tarrif"
            )
        } else if (data.equals("PAYMENT_HISTORY",ignoreCase = true)) {
            // Payment history reuses TransactionHistoryFragment, distinguished only by this bundle
            // flag under MewConstants.sendFragFlow.
            val bundle = Bundle()
            bundle.putString(MewConstants.sendFragFlow,"PaymentHistory")
            mHomeViewModelVar.replaceNewFragment(
                TransactionHistoryFragment(),
                "Transaction History",bundle
            )
        } else if (data.equals("VIEW_BILL",ignoreCase = true)) {
            // The shared global is written before navigation, so it already holds 2 when the
            // summary fragment is created.
            MewConstants.mBillPayment=2
            mHomeViewModelVar.replaceNewFragment(BillPaymentSummaryFragment(),"VIEW BILL")
        }
        else if (data.equals("INSTALLMENTS",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(InstallmentsFragment(),"Installments")
        }
        else if (data.equals("ACCOUNT_STATEMENT",ignoreCase = true)) {
            mHomeViewModelVar.replaceNewFragment(FinancialStatementFragment(),"Financial Statement")
        }
        else if (data.equals("TARIFF_CALCULATOR",ignoreCase = true)) {
            // The title passed is "Track Request" even though the destination is
            // TariffCalculatorFragment.
            mHomeViewModelVar.replaceNewFragment(TariffCalculatorFragment(),"Track Request")
        }
    }

    /**
     * The window token comes from the search field, so the keyboard is hidden only for that
     * window.
     */
    fun hideKeyboard(activity: Activity) {
        if (searchView.findViewById<EditText>(R.id.etSearchFragment) != null) {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchView.findViewById<EditText>(R.id.etSearchFragment).windowToken, 0)
        }
    }
    /**
     * Called by the adapter with its current item count, typically after filtering. A count of
     * zero swaps the list for the no-data label, and any positive count swaps back.
     */
    override fun onEmptyStateChanged(size: Int) {
       if(size>0){
           hideShowRecyclerView(true)
       }
        else{
           hideShowRecyclerView(false)
       }

    }

    /**
     * Empty overrides of the BaseFragment screen hooks; this screen does no work on start or stop.
     */
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

}
