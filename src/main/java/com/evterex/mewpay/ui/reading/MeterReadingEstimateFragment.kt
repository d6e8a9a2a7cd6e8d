/*
 * Shows an estimated invoice passed in the fragment arguments and lets the user accept or reject
 * it through a confirm request on the view model. onCreate injects the repository, builds the view
 * model and attaches the success and error observers, so they exist before any view is created.
 * onCreateView reads the Data parcel into data, which both request paths need. Accept sends 1 and
 * sets isAccept to true. Reject comes from the button, the back key or onBackPressed, sends 2 and
 * sets isAccept to false. The response observer reads isAccept to choose which dialog to show.
 */
package com.evterex.mewpay.ui.reading

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmRequest
import com.evterex.mewpay.data.meterreading.updatemeterreading.Data
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingVMFactory
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText

import javax.inject.Inject

class MeterReadingEstimateFragment : BaseFragment(), View.OnClickListener {

    /**
     * Written just before each confirm request, so the response observer can tell an accept result
     * from a reject result.
     */
    var isAccept = false
    lateinit var mHomeViewModelVar: HomeViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_meter_reading_estimate, container, false)

        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)


        val bundle = this.arguments
        if (bundle != null) {
            if (bundle.containsKey(MewConstants.estimatedData)) {
                // The not-null assertion throws if the key is present but its value is null; data
                // must be set here before either request path runs.
                data = bundle.getParcelable<Data>(MewConstants.estimatedData)!!
                // Formats the simulated amount with the KD unit through the fromated_amount string
                // resource.
                rootView.findViewById<BoldText>(R.id.invoice_amount_kd).text =
                        getString(R.string.fromated_amount, data.simulatedInvoiceAmount, getString(R.string.unit_kd))
              // Show the estimated reading title when the server sends one
                var estimatedTitle = data.simulatedInvoiceMessage

                if (!estimatedTitle.isNullOrEmpty()){
                    rootView.findViewById<BoldText>(R.id.estimatedTitle_tv).text = data.simulatedInvoiceMessage.toString()
                }
            }
        }


        //hide the UI based on the user
        if (MewConstants.mCurrentUserType != "2") {
            rootView.findViewById<Button>(R.id.btn_accept).setOnClickListener(this)
            rootView.findViewById<Button>(R.id.btn_reject).setOnClickListener(this)

            // The root view must be focusable and focused to receive key events, so the back key
            // reaches the listener below.
            rootView.isFocusableInTouchMode = true
            rootView.requestFocus()
            // Only the back key's release triggers a reject. Returning true consumes it, so
            // default back handling does not also run. Other keys return false and pass through.
            rootView.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    //send request
                    doBtnRejectWork()
                    return@setOnKeyListener true
                }
                false
            }

        } else {
            // For user type "2", no click or back-key listeners are attached. INVISIBLE hides the
            // buttons but still keeps their layout space.
            rootView.findViewById<Button>(R.id.btn_accept).visibility = View.INVISIBLE
            rootView.findViewById<Button>(R.id.btn_reject).visibility = View.INVISIBLE
        }
        return rootView
    }


    /**
     * Set from the arguments in onCreateView. Its simulated invoice amount and doc number go into
     * every confirm request.
     */
    lateinit var data: Data
    lateinit var meterReadingViewModel: MeterReadingViewModel
    /**
     * Filled by applicationComponent.inject in initMeterReadingViewModel and then handed to the
     * view model factory.
     */
    @Inject
    lateinit var meterReadingRespository: MeterReadingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the two observer methods run, since both subscribe to
        // its streams.
        initMeterReadingViewModel()

        observeConfirmMeterReadingReponse()
        observeConfirmMeterReadingFailure()
    }


    /**
     * Gives the host a way to send a back press into the same reject request as the back key and
     * the reject button.
     */
    fun onBackPressed() {
        doBtnRejectWork()
    }


    /*
        ------------------------------------------------------------------------
        Confirm Meter Reading Failure Observer
        ------------------------------------------------------------------------
     */
    private fun observeConfirmMeterReadingFailure() {
        // Hides the loader and shows the error's responseDesc, using the content returned by
        // getContentIfNotHandled.
        meterReadingViewModel.confirmMeterReadingError.observe(this, Observer { output ->
            hideLoading()
            output?.getContentIfNotHandled()?.let {
                showNotifyUserDialog(it.responseDesc, "", getString(R.string.btn_ok), this, false)
            }
        })
    }

    /*
       ------------------------------------------------------------------------
       Confirm Meter Reading Response Observer
       ------------------------------------------------------------------------
    */
    private fun observeConfirmMeterReadingReponse() {
        meterReadingViewModel.confirmMeterReadingResponse.observe(this, Observer { output ->
            hideLoading()

            output?.getContentIfNotHandled()?.let {
                // On accept, the server's simulatedInvoiceMessage is shown when it is non-empty.
                // Otherwise a meterReadingUpdate string is built from the invoice amount and doc
                // number. On reject, responseDesc is shown instead.
                if (isAccept) {
                    if (!it.data.simulatedInvoiceMessage.isNullOrEmpty()) {
                        ShowNotifyUserDialogeWithPopedTillEndForVoucher(it.data.simulatedInvoiceMessage, "", getString(R.string.btn_ok), this, true, false)
                    } else {
                        ShowNotifyUserDialogeWithPopedTillEndForVoucher(getString(R.string.meterReadingUpdate, it.data.invoiceAmount, it.data.invoiceDocNo), "", getString(R.string.btn_ok), this, true, false)
                    }
                } else {
                    showNotifyUserDialog(it.responseDesc, "", getString(R.string.btn_ok), this, true, false)
                }
            }

        })
    }

    /**
     * Injection has to come first, because the factory is built from the injected repository. The
     * view model is scoped to this fragment.
     */
    private fun initMeterReadingViewModel() {
        //injecting view model
        activity!!
                .application.let {
            (it as ApplicationClass).applicationComponent.inject(this)
            val viewModelFactory = MeterReadingVMFactory(
                    meterReadingRespository)
            meterReadingViewModel = ViewModelProviders.of(this,
                    viewModelFactory).get(MeterReadingViewModel::class.java)
        }

    }


    /**
     * No work is done when the screen starts.
     */
    override fun onStartScreen() {

    }

    /**
     * No work is done when the screen stops.
     */
    override fun stopScreen() {

    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_accept -> {
                //send request
                sendConfirmationCall()
            }
            R.id.btn_reject -> {
                //send request
                doBtnRejectWork()
            }
        }
    }

    private fun doBtnRejectWork() {
        // The flag is set before the connectivity check, so it stays true even when the offline
        // dialog is shown and no request is sent.
        MeterReadingFragment.isRejected = true
        val connManager = this.context.let { it!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }
        val activeNetwork: NetworkInfo? = connManager?.activeNetworkInfo
        // A missing connectivity service or a null active network both count as offline.
        val isConnected: Boolean = activeNetwork?.isConnected ?: false
        if (isConnected) {
            showLoading()
            isAccept = false
            // Sends the same amount and doc number as accept, but with 2 in place of 1.
            meterReadingViewModel.confirmMeterReading(MeterReadingConfirmRequest(data.simulatedInvoiceAmount, data.simulatedInvoiceDocNo,
                    2))
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
        }
    }

    /**
     * Uses the same connectivity check as doBtnRejectWork, but leaves
     * MeterReadingFragment.isRejected unchanged.
     */
    private fun sendConfirmationCall() {

        //Checking offline mode
        val connManager = this.context.let { it!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }

        val activeNetwork: NetworkInfo? = connManager?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected ?: false
        if (isConnected) {
            showLoading()
            // Set before the request, so the response observer shows the accept message.
            isAccept = true
            meterReadingViewModel.confirmMeterReading(MeterReadingConfirmRequest(data.simulatedInvoiceAmount, data.simulatedInvoiceDocNo,
                    1))
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
        }
    }

}
