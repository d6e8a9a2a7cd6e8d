package com.evterex.mewpay.ui.profile

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {
    lateinit var profileView: View
    lateinit var dialog: Dialog

    @SuppressLint("SetTextI18n")
    fun logoutUserShowDialog(

        message: String?,
        title: String,

        buttonText: String,
        context: Context
    ) {
        try {
            // Builds and binds the dialog only once; later calls take the else branch and reuse
            // the same view and dialog. Reuse needs both fields null, so if only one is set, the
            // else branch runs against whatever exists.
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context)
                dialogView =
                    layoutInflater
                        .inflate(R.layout.dialog_app_update, null)

                dialogBuilder!!.setView(dialogView);

                val txtAppUpdateMessage =
                    dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage);
                txtAppUpdateMessage.setText(message);

                val txtAppUpdateLabel =
                    dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel);
                txtAppUpdateLabel.setText(title);
                val txtLetsStart =
                    dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                txtLetsStart.setText(buttonText)
                val imageViewErrorIcon =
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon)

                imageViewErrorIcon.visibility = View.GONE
                // The click listener below calls alertDialog, so the dialog must be created before
                // the button is wired.
                alertDialog = dialogBuilder!!.create();
                val generateButton =
                    dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                generateButton.setOnClickListener(object : View.OnClickListener {


                    override fun onClick(v: View?) {
                        alertDialog!!.dismiss()
                        // activity!! throws if the fragment has been detached by the time the
                        // button is tapped.
                        logoutUserSession(activity!!)

                    }


                })
                alertDialog!!.show()
                // Non-cancellable is set after show(), so the user can leave only through the
                // button, which also ends the session.
                alertDialog!!.setCancelable(false)

            } else {
                // Dialog already exists: rebind the button and refresh its texts
                dialogView?. findViewById<NormalText>(R.id.txtLetsStart)
                    ?. setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            alertDialog?.dismiss()
                            logoutUserSession(activity!!)
                        }
                    })

                dialogView?. findViewById<BoldText>(R.id.txtAppUpdateMessage)
                    ?. setText(message)

                dialogView?. findViewById<NormalText>(R.id.txtAppUpdateLabel)
                    ?. setText(title)

                dialogView?. findViewById<NormalText>(R.id.txtLetsStart)
                    ?. setText(buttonText)
                // Shows the existing dialog only if one was created; with a null dialog the texts
                // are updated but nothing is shown.
                alertDialog?.let { alertDialog!!.show() }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Puts the profile into read-only mode by hiding every add, delete, edit, save and language
     * control. Requires profileView to be initialised first, or the lateinit access throws. Each
     * cast fails if the layout's view type differs.
     */
    fun hideAllViews() {

        val deleteNumberFirstBtn = profileView.findViewById(R.id.delete_number) as ImageView
        deleteNumberFirstBtn.visibility = View.GONE

        val deleteNumberSecondBtn =
            profileView.findViewById(R.id.delete_number_secondary_second) as ImageView
        deleteNumberSecondBtn.visibility = View.GONE

        val deleteEmailFirstBtn =
            profileView.findViewById(R.id.delete_email_secondary_first) as ImageView
        deleteEmailFirstBtn.visibility = View.GONE

        val deleteEmailSecondBtn =
            profileView.findViewById(R.id.delete_email_secondary_second) as ImageView
        deleteEmailSecondBtn.visibility = View.GONE

        val addNumberFirstBtn = profileView.findViewById(R.id.add_number) as ImageView
        addNumberFirstBtn.visibility = View.GONE

        val addNumberSecondBtn =
            profileView.findViewById(R.id.add_number_second) as ImageView
        addNumberSecondBtn.visibility = View.GONE


        val addEmailFirstBtn =
            profileView.findViewById(R.id.add_email_first) as ImageView
        addEmailFirstBtn.visibility = View.GONE

        val addEmailSecondBtn = profileView.findViewById(R.id.add_email_second) as ImageView
        addEmailSecondBtn.visibility = View.GONE


        val changePassBtn = profileView.findViewById(R.id.change_pass_btn) as Button
        changePassBtn.visibility = View.GONE

        val saveBtn = profileView.findViewById(R.id.save_btn) as Button
        saveBtn.visibility = View.GONE

        val langSwitch = profileView.findViewById(R.id.language_switch) as ImageView
        langSwitch.visibility = View.GONE

        val sms = profileView.findViewById(R.id.sms_email) as TextView
        sms.visibility = View.GONE

        // Each text field is made both non-focusable and disabled, so it can neither take input
        // nor gain focus. The second lookup returns the same view as the first.
        val emailEt = profileView.findViewById<AppCompatEditText>(R.id.email_et)
        emailEt.setFocusable(false)

        val emailEt2 = profileView.findViewById<AppCompatEditText>(R.id.email_et)
        emailEt2.isEnabled = false

        val emailEdit = profileView.findViewById<ImageView>(R.id.email_edit)
        emailEdit.visibility =View.GONE



        val firstEmailEt = profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
        firstEmailEt.setFocusable(false)

        val firstEmailEt2 = profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
        firstEmailEt2.isEnabled = false

        val secondEmailEt = profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et)
        secondEmailEt.setFocusable(false)

        val secondEmail = profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et)
        secondEmail.isEnabled = false



        val mobileNumberEt = profileView.findViewById<EditText>(R.id.mobile_et)
        mobileNumberEt.setFocusable(false)

        val mobileNumberEt2 = profileView.findViewById<EditText>(R.id.mobile_et)
        mobileNumberEt2.isEnabled = false


        val firstNumberEt = profileView.findViewById<EditText>(R.id.secondary_first_number_et)
        firstNumberEt.setFocusable(false)

        val firstNumberEt2 = profileView.findViewById<EditText>(R.id.secondary_first_number_et)
        firstNumberEt2.isEnabled = false

        val secondNumber = profileView.findViewById<EditText>(R.id.secondary_second_number_et)
        secondNumber.setFocusable(false)

        val secondNumberEt2 = profileView.findViewById<EditText>(R.id.secondary_second_number_et)
        secondNumberEt2.isEnabled = false

        val civilIdEt = profileView.findViewById<EditText>(R.id.civil_id_et)
        civilIdEt.setFocusable(false)

        val civilIdEt2 = profileView.findViewById<EditText>(R.id.civil_id_et)
        civilIdEt2.isEnabled = false
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    companion object {
        /**
         * Shared by every instance through the companion object and starts empty until some code
         * assigns it.
         */
        var accountSelctedCvilId: String = ""
    }
}
