/*
 * Looks up another customer's account by account number or premise number, then opens a postpaid
 * or prepaid payment screen depending on the result. onCreate injects the repository, builds
 * PayOthersViewModel and subscribes to its success and failure streams before any view exists.
 * onCreateView then inflates the form, sets up the single input field and wires the radio buttons
 * and the submit button. Submit sends a PayOthersRequest whose result comes back through those
 * observers, which navigate through the shared HomeViewModel or show a dialog. Every handler reads
 * the field and radios through payOtherView.
 */
package com.evterex.mewpay.ui.payothers

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.payothers.PayOthersRequest
import com.evterex.mewpay.data.payothers.PayOthersResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.payothers.prepaid.PayOthersPrepaidFragment
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersViewModel
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersViewModelFactory
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.util.ArrayList

import javax.inject.Inject

class PayOthersFragment : BaseFragment(), OnCheckChange {

    /**
     * Activity-scoped HomeViewModel used to swap the visible fragment; assigned in onCreateView,
     * so the success observer relies on a view having been created before any response arrives.
     */
    lateinit var mHomeViewModelVar: HomeViewModel;
    val menuIcons = ArrayList<Int>();
    /**
     * Filled by applicationComponent.inject in initViewModel and must be set before
     * PayOthersViewModelFactory is built from it.
     */
    @Inject lateinit var payOthersRepo: PayOthersRepository;
    lateinit var payOthersViewModel: PayOthersViewModel;
    /**
     * Root of the inflated form, null until onCreateView runs; every lookup goes through it with
     * safe calls, so before inflation they silently do nothing.
     */
    var payOtherView : View? = null;

    var onCheckChangedListener : OnCheckChange = this;
    // "3" looks up by account number, "5" by premise number
    var identifierFlag : String = "3";

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the returned view is attached by the fragment machinery.
        payOtherView = inflater.inflate(R.layout.fragment_bill_payment_step_one, container, false);

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity)
            .get(HomeViewModel::class.java);

        var btnSubmit = payOtherView?.findViewById<Button>(R.id.submit_btn);
        btnSubmit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // getSystemService returns an untyped value; the is-check below both guards
                // against null and smart-casts it.
                var connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE);
                var isConnected = false;
                if (connectivityManager is ConnectivityManager) {
                    // activeNetworkInfo is null with no network, so comparing to true turns that
                    // case into false.
                    isConnected = connectivityManager.activeNetworkInfo?.isConnected == true;
                }

                // When offline the click simply does nothing; no message is shown.
                if (isConnected == true) {
                    makePayOthersAPICALL();
                }
            }
        })

        // Applies the same account-number setup as the CA radio handler, matching identifierFlag's
        // starting value "3".
        setInitialFilter();

        initViewClickListener();

        return payOtherView;
    }

    /**
     * Sets up the field for account-number entry: length capped at ca_id_max_length, phone keypad,
     * no transformation method so characters show as typed, and locale text direction; keep it in
     * step with the CA branch of initViewClickListener.
     */
    private fun setInitialFilter() {
        payOtherView?.findViewById<EditText>(R.id.editText)?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.ca_id_max_length));
        payOtherView?.findViewById<EditText>(R.id.editText)?.transformationMethod = null;
        payOtherView?.findViewById<EditText>(R.id.editText)?.inputType =
        InputType.TYPE_CLASS_PHONE;
        payOtherView?.findViewById<EditText>(R.id.editText)?.hint =
        getString(R.string.enter_account_number);

        // textDirection is only available from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            payOtherView?.findViewById<EditText>(R.id.editText)?.textDirection =
                android.view.View.TEXT_DIRECTION_LOCALE
        }
    }

    /**
     * Each listener acts only when its radio becomes checked, so the unchecking callback of the
     * other radio is ignored; switching modes changes hint and length cap but keeps the typed
     * text.
     */
    fun initViewClickListener() {
        payOtherView?.findViewById<RadioButton>(R.id.radioPayOtherCA)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked == true) {
                    payOtherView?.findViewById<EditText>(R.id.editText)?.hint = getString(R.string.enter_account_number);
                    payOtherView?.findViewById<EditText>(R.id.editText)?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.ca_id_max_length));
                    payOtherView?.findViewById<EditText>(R.id.editText)?.transformationMethod = null;
                    payOtherView?.findViewById<EditText>(R.id.editText)?.inputType = InputType.TYPE_CLASS_PHONE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        payOtherView?.findViewById<EditText>(R.id.editText)?.textDirection =
                            android.view.View.TEXT_DIRECTION_LOCALE
                    }
                }
            }
        })

        // Premise mode differs from account mode only in hint and premise_max_length;
        // identifierFlag is not changed here but decided at submit time from the CA radio.
        payOtherView?.findViewById<RadioButton>(R.id.radioPayOtherPremise)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked == true) {
                    payOtherView?.findViewById<EditText>(R.id.editText)?.hint = getString(R.string.premise_number);
                    payOtherView?.findViewById<EditText>(R.id.editText)?.transformationMethod = null;
                    payOtherView?.findViewById<EditText>(R.id.editText)?.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.premise_max_length));
                    payOtherView?.findViewById<EditText>(R.id.editText)?.inputType =
                        InputType.TYPE_CLASS_PHONE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        payOtherView?.findViewById<EditText>(R.id.editText)?.textDirection =
                            android.view.View.TEXT_DIRECTION_LOCALE
                    }
                }
            }
        })
    }


    /**
     * Observers are registered here with the fragment as owner, once per instance, so they outlive
     * view recreation and deliver only while the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        initViewModel();
        observePayOtherResponse();
        observePayOthersError();
    }

    /**
     * inject must run first because the factory below reads the lateinit payOthersRepo; onCreate
     * comes after attach, so activity is non-null here.
     */
    fun initViewModel() {

        (activity!!.application as ApplicationClass).applicationComponent.inject(this);

        // Scoped to this fragment, so a new fragment instance gets a new ViewModel and a fresh
        // request state.
        payOthersViewModel = ViewModelProviders.of(this,
            PayOthersViewModelFactory(payOthersRepo)
        ).get(PayOthersViewModel::class.java);
    }

    /**
     * Content is acted on only when getContentIfNotHandled returns non-null; loading is hidden
     * either way.
     */
    fun observePayOtherResponse() {
        payOthersViewModel.payOtherSuccessResponse
            .observe(this, Observer<MewLiveEventEvent<PayOthersResponse>?> { response ->
                hideLoading()
                response?.getContentIfNotHandled()?.let {

                    // Routing by acTyp: "1" goes to PayOthersStepTwoFragment with totalOutstanding
                    // under total_consumption, "2" goes to PayOthersPrepaidFragment with
                    // prepayWallet under total_balance; the elvis binds tighter than ==, so a null
                    // acTyp becomes "" and, like any other value, falls to the dialog with
                    // responseDesc. Missing fields are passed on as "".
                    if (it.data.acTyp.equals("1")) {

                        val bundle = Bundle()
                        bundle.putString("baladiya", it?.data?.baladiya ?: "");
                        bundle.putString("total_consumption", it?.data?.totalOutstanding
                                ?: "");
                        bundle.putString("other_charges", it?.data?.othCharges ?: "");
                        bundle.putString("ca_name", it?.data?.caName ?: "");
                        bundle.putString("ca_number", it?.data?.ca ?: "");

                        // Global voucher type is set before navigation so the next screen can read
                        // it; note it is "2" for acTyp "1" and "1" for acTyp "2".
                        MewConstants.accountTypeForVoucher = "2";

                        mHomeViewModelVar.replaceNewFragment(
                            PayOthersStepTwoFragment(),
                            "Auto Pay",
                            bundle
                        );
                    } else if (it.data.acTyp ?: "" == "2") {
                        val bundle = Bundle()
                        bundle.putString("baladiya", it?.data?.baladiya ?: "");
                        bundle.putString("total_balance", it?.data?.prepayWallet
                                ?: "");
                        bundle.putString("other_charges", it?.data?.othCharges ?: "");
                        bundle.putString("ca_name", it?.data?.caName ?: "");
                        bundle.putString("ca_number", it?.data?.ca ?: "");


                        MewConstants.accountTypeForVoucher = "1";

                        mHomeViewModelVar.replaceNewFragment(
                            PayOthersPrepaidFragment(),
                            "Auto Pay",
                            bundle
                        );
                    } else
                        this@PayOthersFragment.showNotifyUserDialog(
                            it?.responseDesc,
                            "",
                            getString(R.string.btn_ok),
                            this@PayOthersFragment,
                            false,
                            true
                        )

                }
            })
    }

    /**
     * Failure stream handler: a null response matches none of the codes and shows a dialog with a
     * null description.
     */
    fun observePayOthersError() {
        payOthersViewModel.payOtherFailureResponse
            .observe(this, Observer<ErrorResponse?> { response ->
                hideLoading()
                // these codes end the user session
                if (response?.responseCode == 993 || response?.responseCode == 994 ||
                    response?.responseCode == 995 ||
                    response?.responseCode == 996)
                    // activity!! throws if the fragment is detached when the error arrives.
                    logoutUserSession(activity!!);
                else
                    this@PayOthersFragment.showNotifyUserDialog(
                        response?.responseDesc,
                        "",
                        "OK",
                        this@PayOthersFragment,
                        false
                    );


            })
    }

    /**
     * Empty input sends nothing; any non-empty text, spaces included, is sent as the single
     * identifier in the list.
     */
    fun makePayOthersAPICALL() {

        var etInputField =
            payOtherView?.findViewById<EditText>(R.id.editText)?.text;

        if (etInputField.toString() != "") {

            // The !! throws if the layout lacks radioPayOtherCA; when it is unchecked the premise
            // flag "5" is used, whatever the premise radio's state.
            if (payOtherView?.findViewById<RadioButton>(R.id.radioPayOtherCA)!!.isChecked)
                identifierFlag = "3";
            else
                identifierFlag = "5";

            // Both the success and failure observers call hideLoading, so the indicator clears on
            // either outcome.
            showLoading()
            payOthersViewModel.callPayOtherAccountsAPI(
                PayOthersRequest(
                    identifierFlag,
                    listOf(
                        payOtherView?.findViewById<EditText>(R.id.editText)?.text.toString()
                    )
                )
            )
        }
    }


    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {

    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

}
