/*
 * Shows a searchable list of FAQs that can be filtered by category, as header and child rows in an
 * expandable view. onCreateView gets a view model scoped to the activity. It reuses a response
 * already held there; otherwise it checks connectivity and either observes and calls the API or
 * shows a no-internet dialog. Both paths store the full list in faqList and build the category
 * spinner. Edits to the search box and spinner picks each re-filter faqList, combined with the
 * other filter's current state, and then either rebuild the expandable view or show the no-data
 * label.
 */
package com.evterex.mewpay.ui.faq

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.faqs.Category
import com.evterex.mewpay.data.faqs.Faq
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.faq.expandablerecyclerview.ChildView
import com.evterex.mewpay.ui.faq.expandablerecyclerview.HeadeerView
import com.evterex.mewpay.utils.MewConstants
import com.mindorks.placeholderview.ExpandablePlaceHolderView
import javax.inject.Inject

class FaqsFragment : BaseFragment() {
    /**
     * Filled by the injection in initViewModel, which must run before FaqsViewModelFactory is
     * built from it.
     */
    @Inject
    lateinit var faqsRepository: FaqsRepository
    lateinit var faqsView: View
    lateinit var expandableView: ExpandablePlaceHolderView
    lateinit var faqsListView: ExpandableListView
    lateinit var listAdapter: ExpandableFaqsListAdapter
    lateinit var faqsFragmentViewModel: FaqsFragmentViewModel
    /**
     * Set in onAttach only when the context is an Activity, and cleared in onDetach. While it is
     * null, the toolbar updates in observeFaqSearchShowHide are skipped.
     */
    var mContext: Activity? = null
    /**
     * The unfiltered list; both filter methods read from it and never change it.
     */
    var faqList = ArrayList<Faq>()
    /**
     * True until the first spinner callback after an adapter is set, so that callback is shifted
     * by one row in onItemSelected.
     */
    var defaultSelection = true
    var lastExpandedPosition = -1
    /**
     * Stays empty until the spinner reports a pick. Until then filterExpandableView keeps only
     * FAQs whose categoryName is empty.
     */
    var mCurrentSelectedCategory = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        faqsView = inflater.inflate(
            R.layout.fragment_faqs, container,
            false
        )!!
        faqsListView = faqsView.findViewById(R.id.rvFaqs)
        expandableView = faqsView.findViewById(R.id.expandablePlaceHolder)
        initViewModel()
        var hasInternet: Boolean = false
        // Read synchronously. Because the view model is scoped to the activity, a response fetched
        // for an earlier instance of this fragment is reused here without a network call.
        val faqsResponse = faqsFragmentViewModel.faqsResponse.value
        if (faqsResponse != null) {
            hasInternet = true
            // peekContent is used here, while the observer path uses getContentIfNotHandled.
            val response = faqsResponse.peekContent()
            if (response?.data?.faqs != null) {
                faqList = response.data.faqs
                if (faqList.isEmpty()) {
                    val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                    textNoData.visibility = View.VISIBLE
                    expandableView.visibility = View.GONE
                } else  {
                    val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                    textNoData.visibility = View.GONE
                    expandableView.visibility = View.VISIBLE
                    populateDataToExpandable(faqList)
                }
            }
            else{
                val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                textNoData.visibility = View.GONE
                expandableView.visibility = View.VISIBLE
                populateDataToExpandable(faqList)
            }

            // The spinner is built only when the cached response carries categories.
            response?.data?.let { data ->
                data.categories?.let { categories ->
                    initFilterDropDown(categories)
                }
            }
        }
        // Registered on every path, before the network decision.
        observeFaqSearchShowHide()
        // hasInternet is true only when a cached response exists; it never reflects the actual
        // connection.
        if (!hasInternet) {
            // No cached response: request the FAQs only when connected
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            var isConnected: Boolean = false
            // A service that is not a ConnectivityManager leaves isConnected false, so the dialog
            // is shown.
            if (connectivityManager is ConnectivityManager) {
                val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                isConnected = networkInfo?.isConnected ?: false
            }
            if (isConnected) {
                // The observer is registered before the request, so the result of getFaqs is
                // delivered to it.
                observerFaqsApi()
                getFaqs()
            } else {
                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
            }
        }

        val etSearchFaqs = faqsView.findViewById<EditText>(R.id.etSearchFaqs)
        // Each finished edit re-filters the whole list, with the current category as well.
        etSearchFaqs.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etSearchFaqs = faqsView.findViewById<EditText>(R.id.etSearchFaqs)
                filterExpandableView(etSearchFaqs.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


        })

        return faqsView
    }

    /**
     * Applies the search text first, then mCurrentSelectedCategory. Example: query "fee" with
     * category "Cards" keeps an FAQ asked as "Card FEES" in category "cards", because both checks
     * ignore case.
     */
    private fun filterExpandableView(query: String) {
        val filteredFaqList = ArrayList<Faq>()
        filteredFaqList.clear()
        if (query.isEmpty()) {
            filteredFaqList.addAll(faqList)
        } else {
            for (faq in faqList) {
                // The else-if adds an FAQ whose question and answer both match only once.
                if (faq.question.contains(query, true)) {
                    filteredFaqList.add(faq)
                } else if (faq.answer.contains(query, true)) {
                    filteredFaqList.add(faq)
                }
            }
        }
        val filteredCategory = ArrayList<Faq>()
        filteredCategory.clear()
        // Compared with the localized all-FAQs string, ignoring case.
        if (mCurrentSelectedCategory.equals(getString(R.string.select_allfaqs), true)) {
            filteredCategory.addAll(filteredFaqList)
        } else {
            for (faq in filteredFaqList) {
                if (faq.categoryName.equals(mCurrentSelectedCategory, true)) {
                    filteredCategory.add(faq)
                }
            }
        }

        if (filteredCategory.isEmpty()) {
            val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
            textNoData.visibility = View.VISIBLE
            expandableView.visibility = View.GONE
        } else  {
            val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
            textNoData.visibility = View.GONE
            expandableView.visibility = View.VISIBLE
            populateDataToExpandable(filteredCategory)
        }


    }

    /**
     * Applies the category first, then the current search box text. When the category is the
     * all-FAQs entry, the whole list is shown and the search text is not applied.
     */
    private fun filterCategoryData(category: String) {
        val filteredFaqList = ArrayList<Faq>()
        filteredFaqList.clear()
        if (category.equals(getString(R.string.select_allfaqs), true)) {
            filteredFaqList.addAll(faqList)
        } else {
            for (faq in faqList) {
                if (faq.categoryName.equals(category, true)) {
                    // Read from the EditText at call time, once for each FAQ in the category.
                    val searchValue = faqsView.findViewById<EditText>(R.id.etSearchFaqs).text.toString()
                    if (searchValue.isEmpty()) {
                        filteredFaqList.add(faq)
                    } else if (faq.question.contains(searchValue, true) || faq.answer.contains(searchValue, true)) {
                        filteredFaqList.add(faq)
                    }
                }
            }
        }
        if (filteredFaqList.isEmpty()) {
            val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
            textNoData.visibility = View.VISIBLE
            expandableView.visibility = View.GONE
        } else  {
            val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
            textNoData.visibility = View.GONE
            expandableView.visibility = View.VISIBLE
            populateDataToExpandable(filteredFaqList)
        }
    }

    /**
     * Removes all views first, so repeated filtering replaces the rows instead of appending. Rows
     * follow the input order.
     */
    private fun populateDataToExpandable(faqs: ArrayList<Faq>) {
        expandableView.removeAllViews()
        val faqAnswerList = ArrayList<Faq>()
        var faqQustionAnswerMap = HashMap<String, ArrayList<Faq>>()
        faqAnswerList.clear()
        for (faq in faqs) {
            faqAnswerList.add(faq)
            faqQustionAnswerMap.put(faq.question, faqAnswerList)
        }
        val entrySet = faqQustionAnswerMap.entries

        // Adds a header and then a child for each FAQ, with the header given its index. Three FAQs
        // give six views: header 0, child 0, header 1, child 1, header 2, child 2.
        for (index in 0 until faqAnswerList.size) {
            expandableView.addView(HeadeerView(context!!, faqAnswerList.get(index).question, index))
            expandableView.addView(ChildView(context!!, faqAnswerList.get(index)))
        }
    }

    /**
     * Turns a group position into its index among the rows currently laid out. Example: a group at
     * flat position 12 with first visible position 10 gives child 2. The flat position counts the
     * expanded children of groups above it.
     */
    fun getGroupView(listView: ExpandableListView, groupPosition: Int): View {
        val index = listView.getFlatListPosition(
            ExpandableListView.getPackedPositionForGroup(groupPosition)
        ) - listView.firstVisiblePosition
        return listView.getChildAt(index)
    }

    /**
     * Builds the spinner rows: index 0 is the prompt, index 1 is all FAQs, then the category names
     * in order. Categories [A, B] give [prompt, all, A, B].
     */
    fun initFilterDropDown(categories: List<Category>) {
        val spList1 = ArrayList<String>()
        spList1.add(context!!.getString(R.string.select_category))
        spList1.add(context!!.getString(R.string.select_allfaqs))
        for (category in categories) {
            spList1.add(category.categoryName)
        }
        var arrayAdapter = object :
            ArrayAdapter<String>(context, R.layout.spinner_item_login, spList1) {
            // Delegates to the superclass, so the prompt row stays selectable.
            override fun isEnabled(position: Int): Boolean {
                return super.isEnabled(position)
            }

            override fun getDropDownView(
                position: Int, convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                // grey color
                val tv = view as TextView
                // Only the prompt row is drawn grey in the open drop-down.
                if (position == 0) {
                    tv.setTextColor(Color.GRAY)
                } else {
                    tv.setTextColor(Color.BLACK)
                }

                val sp = faqsView.findViewById<AppCompatSpinner>(R.id.spinnerFilterFaqs)
                // When the row at the selected position is drawn, the background is set on
                // faqsView, the fragment's root view, not on the row itself.
                if (position == sp.selectedItemPosition) {
                    faqsView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorLightGrayBackground))
                }
                return view
            }
        }
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item)
        val sp = faqsView.findViewById<AppCompatSpinner>(R.id.spinnerFilterFaqs)

        // Reset before setAdapter, so the automatic callback that follows is treated as the
        // default pick.
        defaultSelection = true
        sp.setAdapter(arrayAdapter)
        val spinner = faqsView.findViewById<AppCompatSpinner>(R.id.spinnerFilterFaqs)
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                val spinnerText: TextView? = parent.getChildAt(0) as TextView?
                // The selected text is shrunk each time a selection happens. The closed spinner
                // shows its selected item as child 0, which is absent when the row view is null.
                spinnerText?.setTextSize(12F)
                // defaultSelection is set back to true when the adapter is set, so a newly created spinner
                // again maps its first automatic callback onto "all FAQs".
                if (defaultSelection) {
                    defaultSelection = false
                    // The automatic first callback comes at position 0, the prompt. Reading
                    // position + 1 maps it to the all-FAQs entry, so the full list is shown at
                    // first.
                    val selected = parent.getItemAtPosition(position + 1).toString()
                    mCurrentSelectedCategory = selected
                    filterCategoryData(selected)

                } else {
                    // Later picks are used as they are. Choosing the prompt row filters by the
                    // prompt text itself.
                    val selected = parent.getItemAtPosition(position).toString()
                    mCurrentSelectedCategory = selected
                    filterCategoryData(selected)
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })

    }

    /**
     * Intentionally empty: this screen does nothing extra when it starts or stops.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Injection must come before the factory is built. Scoping the view model to the activity lets
     * a response outlive this fragment, which the cached path in onCreateView relies on.
     */
    fun initViewModel() {
        val application = activity!!.application
        (application as ApplicationClass).applicationComponent.inject(this)
        val factory = FaqsViewModelFactory(faqsRepository)
        faqsFragmentViewModel =
            ViewModelProviders.of(activity!!, factory).get(FaqsFragmentViewModel::class.java)
    }

    /**
     * The loading indicator is hidden only when the observer in observerFaqsApi fires.
     */
    fun getFaqs() {
        showLoading()
        faqsFragmentViewModel.getFaqsApi()
    }

    fun observerFaqsApi() {
        // Tied to the fragment's lifecycle. getContentIfNotHandled yields content once, and a null
        // result takes the else branch and shows the no-data label.
        faqsFragmentViewModel.faqsResponse.observe(this, Observer {
            hideLoading()
            val faqsResponse = it?.getContentIfNotHandled()
            if (faqsResponse?.data?.faqs != null) {
                faqList = faqsResponse.data.faqs
                if (faqList.isEmpty()) {
                    val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                    textNoData.visibility = View.VISIBLE
                    expandableView.visibility = View.GONE
                } else  {
                    val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                    textNoData.visibility = View.GONE
                    expandableView.visibility = View.VISIBLE
                    populateDataToExpandable(faqList)
                }
                // categories is asserted non-null here, while the cached path above checks it for
                // null first.
                initFilterDropDown(faqsResponse?.data!!.categories!!)
            }
            else{
                val textNoData = faqsView.findViewById(R.id.no_data_found) as TextView
                textNoData.visibility = View.VISIBLE
                expandableView.visibility = View.GONE
            }
        })
    }

    fun observeFaqSearchShowHide(){
        // Observed with the activity's lifecycle, so the observer outlives this fragment's view,
        // and each call to onCreateView adds another one.
        faqsFragmentViewModel.showSearchFaq.observe(activity!!,Observer{isVisible->
            isVisible?.let {
                if (it){
                    mContext?.runOnUiThread(object :Runnable{
                        override fun run() {
                            val toolBar = faqsView.findViewById<Toolbar>(R.id.my_toolbar_search_faq)
                            toolBar.visibility = View.VISIBLE
                        }
                    })
                }else{
                    mContext?.runOnUiThread(object :Runnable{
                        override fun run() {
                            val toolBar = faqsView.findViewById<Toolbar>(R.id.my_toolbar_search_faq)
                            toolBar.visibility = View.GONE
                        }
                    })
                }
            }
        })
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other kind of context leaves mContext null.
        if (context is Activity) {
            mContext = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also reset here, so the next spinner built for this instance again treats its first
        // callback as the default pick.
        defaultSelection = true
    }

}
