/*
 * Builds the auto-pay screen: onCreateView inflates the layout, attaches a one-row account list
 * and fills an account spinner whose first entry is a grey, unselectable hint. Row taps go from
 * the adapter back to this fragment's onItemClick, because the fragment is its own listener.
 * showDeleteAutoPayAlert reuses the account-block dialog layout as a Yes/No prompt by relabelling
 * its buttons and hiding its icon and contact text. The fragment must be attached to an activity
 * before either runs, because both dereference getActivity() with !!.
 */
package com.evterex.mewpay.ui.autopay

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener

class AutoPayFragment : Fragment(), OnItemClickListener {
    /**
     * The fragment passes itself to the adapter, so list taps come back to onItemClick below.
     */
    var onItemClickListener: OnItemClickListener = this
    /**
     * Index 0 is the hint entry, which the spinner adapter below disables and colours grey.
     */
    var spinnerValue =
        arrayOf("Select Account", "Alex Example", "Jordan Sample", "Casey")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_autopay, container, false)

        /////////// RECYCLERVIEW DATA
        val rvAutopayAccounts=view.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
        rvAutopayAccounts.layoutManager =
            LinearLayoutManager(getActivity())
        // The activity is the adapter's inflation context, and !! throws if the fragment is
        // detached.
        rvAutopayAccounts.adapter =
            AutoPayAccountsItemAdapter(getActivity()!!, onItemClickListener)

        val spinnerAccounts=view.findViewById<AppCompatSpinner>(R.id.spinner_select_account)
        /////////// SPINNER DATA
        val arrAdapterCategory = object :
            ArrayAdapter<String>(
                getActivity(),
                R.layout.spinner_item,
                spinnerValue
            ) {
            // Returning false for position 0 blocks the hint in the dropdown, though the spinner
            // still shows it at first as its default selection.
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                val tv = view as TextView
                // Both branches set a colour because convertView may be a recycled row that was
                // coloured for another position.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY)
                } else {
                    tv.setTextColor(Color.BLACK)
                }
                return view
            }
        }
        arrAdapterCategory.setDropDownViewResource(R.layout.spinner_item)
        spinnerAccounts.adapter = arrAdapterCategory
        return view
    }

    fun showDeleteAutoPayAlert() {
        // The builder needs the activity context, so this throws if the fragment is not attached.
        val builder = AlertDialog.Builder(getActivity()!!)
        val viewDialog = layoutInflater.inflate(R.layout.dialog_account_block_alert, null)
        builder.setView(viewDialog)
        val btnNoAutoPayBlockAlert: Button = viewDialog.findViewById(R.id.btnCancelBlockAlert)
        btnNoAutoPayBlockAlert.setText("No")
        val btnYesAutoPayBlockAlert: Button = viewDialog.findViewById(R.id.btnUnlockBlockAlert)
        btnYesAutoPayBlockAlert.setText("Yes")
        val imgTopAutoPayBlockAlert: ImageView = viewDialog.findViewById(R.id.imgIconErrorAccountBlock)
        imgTopAutoPayBlockAlert.setVisibility(View.GONE)
        val txtAutoPayBlockAlertTitle: TextView = viewDialog.findViewById(R.id.txtAccountBlockMessage)
        // This lookup and the next one resolve the same message view, so that view ends up with
        // empty text in the dark grey colour.
        txtAutoPayBlockAlertTitle.setText("")
        val txtAutoPayBlockAlertText: TextView = viewDialog.findViewById(R.id.txtAccountBlockMessage)
        txtAutoPayBlockAlertText.setTextColor(resources.getColor(R.color.colorDarkGrayBackground))
        val txtAutoPayBlockAlertDesc: TextView = viewDialog.findViewById(R.id.txtAccountBlockContactMew)
        txtAutoPayBlockAlertDesc.setVisibility(View.GONE)
        val dialog = builder.create()
        dialog.show()
        dialog.setCancelable(true)

    }

    /**
     * Receives the tapped row position from AutoPayAccountsItemAdapter, but the body takes no
     * action on it.
     */
    override fun onItemClick(postition: Int) {
    }
}
