package com.evterex.mewpay.ui.transactionhistory

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.doAsync
import okhttp3.ResponseBody

class DownloadAndEmailObserver<T>(private val fragment: TransactionHistoryFragment) :
    Observer<MewLiveEventEvent<ResponseBody?>> {
    /**
     * Called when the data is changed.
     * @param t  The new data
     */
    override fun onChanged(t: MewLiveEventEvent<ResponseBody?>?) {
        // Loading is hidden on every emission, including one whose content was already handled.
        fragment.hideLoading()
        // getContentIfNotHandled gives each event to only one observer, so a replayed event does
        // not write the file again.
        t?.getContentIfNotHandled()?.also { responseBody ->
            doAsync {

                //write the file to get the details of the actual file, and then proceed to load the view bill fragment with the
                //downloaded file details
                val downloadedFileResponse = fragment.writeResponseBodyToDisk(
                    responseBody,
                    fragment.getString(R.string.fragmentname_viewtransactionhistory).replace(" ", "_")
                )
                if (downloadedFileResponse.isSavedSuccessfully) {
                    // Fragment changes and dialogs need the main thread; nothing is shown if the
                    // fragment was detached while the file was being written.
                    fragment.activity?.runOnUiThread {
                        val data = Bundle().also {
                            it.putParcelable(MewConstants.downloadedFileDetail, downloadedFileResponse)
                            // The request is added only when set, so ViewBill has to handle a
                            // bundle that has file details but no request.
                            if (fragment.request != null) {
                                it.putParcelable(MewConstants.downloadedFileRequest, fragment.request)
                            }
                        }
                        fragment.mHomeViewModel.replaceNewFragment(
                            ViewBill(),
                            "View Bill", data
                        )
                    }
                } else {
                    fragment.activity?.runOnUiThread {
                        val title = fragment.getString(R.string.error)
                        // The error dialog has a title and OK button but an empty body.
                        val body = ""
                        val btnText = fragment.getString(R.string.ok)
                        fragment.showNotifyUserDialog(title, body, btnText, fragment, false)
                    }
                }

                Log.d(MewConstants.mewLogs, "file download was a success? " + downloadedFileResponse.isSavedSuccessfully)
            }.execute()
        }
        }
    }
