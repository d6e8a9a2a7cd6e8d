package com.evterex.mewpay.ui.profile

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.changepassword.ChangePasswordRequest
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

class ProfileFragment : BaseFragment(), View.OnClickListener,AccountItemSelcted {

    lateinit var profileViewModel: ProfileViewModel
    lateinit var dialog: Dialog
    lateinit var profileView: View
    private var onAccountItemSelcted: AccountItemSelcted = this


    lateinit var selectionPopup: AlertDialog;




    /**
     * Sends a profile update that carries only the language code. Both lists are left empty so no
     * email or mobile entries go with it.
     */
    fun updateUserSapLanguage(){
        showLoading()
        var preferences = LocaleManagerMew.getMewPrefLanguage(activity?.applicationContext)
        when(preferences){
            // When the stored preference is the Arabic flag the request carries "E". Every other
            // value, including null or unknown, sends "A".
            LocaleManagerMew.mArabicFlag->{
                var emailList= ArrayList<Email>()
                var mobileList= ArrayList<Mobile>()
                var profileLanguage= ProfileUpdateRequest(emailList,mobileList,"E")
                profileViewModel.updateUserProfileSapLanguage(profileLanguage)

            }
            else->{
                var emailList= ArrayList<Email>()
                var mobileList= ArrayList<Mobile>()
                var profileLanguage= ProfileUpdateRequest(emailList,mobileList,"A")
                profileViewModel.updateUserProfileSapLanguage(profileLanguage)
            }
        }
    }

    /**
     * Change Password API Call and Observation and Error Handling
     */
    fun changePasswordApiCall() {
        // Both observers are attached before the request is fired so the result cannot arrive with
        // nobody listening. They are attached again on every call.
        observeChangePassword()
        observeChangePasswordError()
        showLoading()
        // Field text is read as-is, with no trimming or empty check, so blank passwords are sent
        // unchanged.
        var currentPasswordEdt = profileView.findViewById<EditText>(R.id.current_pass_et).text.toString()
        var newPasswordEdt = profileView.findViewById<EditText>(R.id.new_pass_et).text.toString()

        var changePasswordRequest = ChangePasswordRequest(currentPasswordEdt,newPasswordEdt)
        profileViewModel.changePasswordAPI(changePasswordRequest)
    }

    fun observeChangePassword() {
        profileViewModel.changePaswordSuccessResponse.observe(this, Observer {
            it?.let { changePasswordResponse ->
                changePasswordResponse.contentIfNotHandled?.let {
                    hideLoading()
                    // Response code 999 ends in the logout dialog built from data.message. Any
                    // other code only shows responseDesc.
                    if(it != null && it.responseCode == 999 ){
                        logoutUserShowDialog(it.data.message,"",this.context!!.getString(R.string.ok), this.context!!)
                    }else{
                        showNotifyUserDialog(it.responseDesc,"",getString(R.string.btn_ok),this,false, false)
                    }
                }
            }
        })
    }

    fun observeChangePasswordError() {
        profileViewModel.changePaswordFailureResponse.observe(this, Observer {
            it?.let { changePasswordErrorResponse ->
                changePasswordErrorResponse.contentIfNotHandled?.let {
                    hideLoading()
                    // Unlike the success path, this passes true as the last flag to
                    // showNotifyUserDialog.
                    showNotifyUserDialog(it.responseDesc,"",this.context!!.getString(R.string.ok),this, false, true)
                }
            }
        })
    }

    fun showSelectAccountPopup(resultantList: List<AccountsData>) {

        // The activity and context are force-unwrapped, so this must only run while the fragment
        // is attached.
        val mBuilder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        mBuilder.setView(dialogView)
        // The dialog cannot be cancelled by back press or an outside tap. It closes through the
        // button, a row selection, or the hidden cancel image.
        mBuilder.setCancelable(false)
        val rvTransactionHistoryTypes = dialogView.findViewById<View>(R.id.rvTransactionHistoryTypes) as RecyclerView
        val btnSelectedAccount = dialogView.findViewById<TextView>(R.id.btnSelectedAccount)
        val dividerItemDecoration = DividerItemDecoration(this.context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context!!,R.drawable.rv_horizontal_divider)!!)
        rvTransactionHistoryTypes.addItemDecoration(dividerItemDecoration)
        rvTransactionHistoryTypes.layoutManager = LinearLayoutManager(activity!!)
        val transactionsHistoryAdapterMew =
            SelectAccountITransactionHistoryAdapter(activity!!, onAccountItemSelcted, resultantList)
        rvTransactionHistoryTypes.adapter = transactionsHistoryAdapterMew
        // selectionPopup must be assigned here before any row can be tapped, because itemSelcted
        // dismisses it.
        selectionPopup = mBuilder.create()
        selectionPopup.show()

        btnSelectedAccount.setOnClickListener {
            selectionPopup.dismiss()
        }

        var imgCancelDialog = dialogView.findViewById<ImageView>(R.id.imgCancelDialog)
        // The cancel image is hidden, so its click listener cannot fire while it stays GONE.
        imgCancelDialog.visibility = View.GONE
        dialogView.findViewById<ImageView>(R.id.imgCancelDialog).setOnClickListener {
            selectionPopup.dismiss()
        }
        }

    /**
     * The chosen item is not read. Any selection closes the popup and triggers the language
     * update.
     */
    override fun itemSelcted(item: AccountsData) {
        selectionPopup.dismiss()
        //update Profile Language
        updateUserSapLanguage()
    }

    fun showNotifyDialog(message:String?, title:String, buttonText:String, context: Fragment, flag: Boolean){
        try {
            // The dialog is built only the first time, when both fields are null. Later calls
            // reuse the same view and dialog.
            if(dialogBuilder == null && alertDialog == null){
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage).text = message
                dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel).text = title
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener {
                    // With flag true, closing the dialog also sends the host activity back.
                    // Otherwise it only dismisses.
                    if(flag){
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }
                alertDialog!!.show()
                // Cancelable is turned off after show, so only the button closes the dialog.
                alertDialog!!.setCancelable(false)
            }
            else{

                // The reuse path rebinds the listener so the current flag and context take effect,
                // then refreshes the text.
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.setOnClickListener {
                    if(flag){
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }

                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (e:Exception){
            // Any failure while building or showing the dialog is only printed, and no dialog
            // appears.
            e.printStackTrace()
        }

    }

    }
