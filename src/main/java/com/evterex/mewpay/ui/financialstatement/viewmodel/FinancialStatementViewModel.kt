/*
 * Runs the financial statement screen's network calls and passes their results to observers
 * through LiveData. Each public method starts one asynchronous repository call with enqueue, and
 * its callback sets either a success holder or an error holder; no method returns a result
 * directly. Both statement methods first overwrite the request's caids using the global dashboard
 * type and selected-account list, so those must be set before the call. The download,
 * download-and-email and email calls all report into the same pair of bill-download holders, so an
 * observer cannot tell which call produced a value.
 */
package com.evterex.mewpay.ui.financialstatement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.financialstatement.AccountStatmentRequest
import com.evterex.mewpay.data.financialstatement.FinancialStatementResponse
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.returnServerErrorResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FinancialStatementViewModel(private val financialStatementRepository: FinancialStatementRepository) : ViewModel() {

    /**
     * Receives failures from getAccountStatement only, covering both transport errors and non-200
     * response codes carried in the body.
     */
    var financialStatementResponseError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()
    var financialStatementResponse = MutableLiveData<MewLiveEventEvent<FinancialStatementResponse>>()
    /**
     * Shared by downloadAccountStatement, getDownloadAndEmail and getEmail, and the value it
     * carries may be null.
     */
    var billDownloadResponseSuccess = MutableLiveData<MewLiveEventEvent<ResponseBody?>>()
    var billDownloadResponseError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

    /**
     * Changes the caller's request in place before sending it; if the repository returns a null
     * call, the !! throws.
     */
    fun getAccountStatement(financialStatementRequest: AccountStatmentRequest) {

        // Collect the non-empty CA IDs of the selected accounts of type 1
        if(MewConstants.dashBoardType == 1){
            val accountsList = BalanceChargesDashboard.accountListSelected
            val caids = ArrayList<String>()
            for (account: AccountsData in accountsList) {
                if(account.accountType == 1){
                    if (account.accountCA_ID != "") {
                        caids.add(account.accountCA_ID)
                    }
                }
            }
            // Example: selected accounts (type 1, "A1"), (type 1, "") and (type 2, "B2") give
            // caids ["A1"]; an empty selection sends an empty list.
            financialStatementRequest.caids = caids
        }else{
            // Any other dashboard type sends an empty list, so caids left in the request from
            // earlier are not kept.
            val caids = ArrayList<String>()
            financialStatementRequest.caids = caids
        }


        financialStatementRepository.getFinancialStatement(financialStatementRequest)!!.enqueue(object : Callback<FinancialStatementResponse> {
            override fun onFailure(call: Call<FinancialStatementResponse>, t: Throwable) {
                // setValue is allowed only on the main thread, and Retrofit on Android runs
                // enqueue callbacks there by default.
                financialStatementResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
            }

            override fun onResponse(call: Call<FinancialStatementResponse>, response: Response<FinancialStatementResponse>) {
                // Success is judged by the responseCode field inside the body, not by the HTTP
                // status; a null body fails this comparison and reaches the else branch.
                if (response.body()?.responseCode == 200) {
                    financialStatementResponse.setValue(MewLiveEventEvent(response.body()!!))
                } else if (response.body()?.responseCode == 990) {
                    val json = Gson().toJson(response.body())
                    financialStatementResponseError.setValue(MewLiveEventEvent(returnServerErrorResponse(json)))
                } else {
                    val json = Gson().toJson(response.body())
                    financialStatementResponseError.setValue(MewLiveEventEvent(returnServerErrorResponse(json)))
                }
            }
        })
    }

    /**
     * Unlike getAccountStatement, this method judges success by the HTTP status code, because the
     * body is read as a raw ResponseBody.
     */
    fun downloadAccountStatement(financialStatementRequest: AccountStatmentRequest) {

        // Collect the non-empty CA IDs of the selected accounts of type 1
        if(MewConstants.dashBoardType == 1){
            val accountsList = BalanceChargesDashboard.accountListSelected
            val caids = ArrayList<String>()
            for (account: AccountsData in accountsList) {
                if(account.accountType == 1){
                    if (account.accountCA_ID != "") {
                        caids.add(account.accountCA_ID)
                    }
                }
            }
            financialStatementRequest.caids = caids
        }else{
            // Dashboards of any type other than 1 send a list holding one empty string, while
            // getAccountStatement sends an empty list here.
            val caids = arrayListOf("")
            financialStatementRequest.caids = caids
        };

        financialStatementRepository.downloadFinancialStatement(financialStatementRequest)!!.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    billDownloadResponseSuccess.setValue(MewLiveEventEvent(response.body()))
                } else if (response.code() == 990) {
                    // For a non-2xx status Retrofit's body() is null, so the JSON passed on is
                    // Gson's form of null and errorBody() is not read.
                    val json = Gson().toJson(response.body())
                    billDownloadResponseError.setValue(MewLiveEventEvent(returnServerErrorResponse(json)))
                } else {
                    val json = Gson().toJson(response.body())
                    billDownloadResponseError.setValue(MewLiveEventEvent(returnServerErrorResponse(json)))
                }
            }
        })
    }

    /**
     * Sends the request as given, with no caids step, and reports into the same bill-download
     * holders as downloadAccountStatement.
     */
    fun getDownloadAndEmail(request: DownloadAndEmailRequest){
        financialStatementRepository.getDownloadAndEmail(request)!!.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    billDownloadResponseSuccess.setValue(MewLiveEventEvent(response.body()))
                } else {
                    // Any non-200 status becomes the same generic error as a transport failure,
                    // and the server's reply is not parsed.
                    billDownloadResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
                }
            }
        })
    }

    /**
     * Follows the same flow as getDownloadAndEmail; only the repository call differs.
     */
    fun getEmail(request: DownloadAndEmailRequest){
        financialStatementRepository.getEmail(request)!!.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    billDownloadResponseSuccess.setValue(MewLiveEventEvent(response.body()))
                } else {
                    billDownloadResponseError.setValue(MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured)))
                }
            }
        })

                }
}
