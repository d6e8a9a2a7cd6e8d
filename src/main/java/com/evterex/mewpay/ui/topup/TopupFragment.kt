/*
 * Builds the top-up screen from two parts: an account list backed by TopUpItemAdapter, and an
 * account spinner whose first entry is a hint that cannot be picked. The fragment acts as its own
 * click listener and hands itself to the adapter, so row taps come back to onItemClick. A separate
 * method shows a Yes/No dialog by reusing the account block alert layout.
 */
package com.evterex.mewpay.ui.topup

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

class TopupFragment : Fragment(), OnItemClickListener{

    /**
     * Index 0 is the hint shown before any choice and the rest are the selectable names, so
     * selectable indexes start at 1.
     */
    var spinnerValue: Array<String> = arrayOf("Select Account","Jane Roe","John Doe","Sam Lee")
    var onItemClickListener: OnItemClickListener = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                            savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_topup, container, false)

        val accountsList = view.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
        accountsList.layoutManager = LinearLayoutManager(activity)
        // activity!! throws if the fragment is not attached to an activity when its view is
        // created.
        view.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).adapter = TopUpItemAdapter(activity!!,onItemClickListener)

        val students = object : ArrayAdapter<String>(activity,R.layout.spinner_item,spinnerValue) {

            override fun isEnabled(position: Int): Boolean {
                // the first value is only a hint and cannot be selected
                return position != 0
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
                val view: TextView = super.getDropDownView(position, convertView, parent) as TextView
                // Both branches set a color because dropdown rows are recycled through
                // convertView; without the else, a row reused from position 0 would stay gray.
                if (position == 0) {
                    view.setTextColor(Color.GRAY)
                } else {
                    view.setTextColor(Color.BLACK)
                }
                return view
            }
        }

        // The same layout serves the closed spinner and its dropdown rows, and getDropDownView
        // casts each row to TextView, so that layout's root must be a TextView or the cast throws.
        students.setDropDownViewResource(R.layout.spinner_item)
        view.findViewById<AppCompatSpinner>(R.id.spinner_select_account).adapter = students

        return view
    }

    /**
     * Shows a cancelable Yes/No dialog built from the account block alert layout, with the error icon
     * and the contact text hidden.
     */
    fun showDeleteAutoPayAlert(){
        // Like the view setup, this needs an attached activity because of activity!!.
        val builder = AlertDialog.Builder(activity!!)
        val view = layoutInflater.inflate(R.layout.dialog_account_block_alert, null)
        builder.setView(view)
        val btnCancel = view.findViewById<Button>(R.id.btnCancelBlockAlert)
        btnCancel.text = "No"
        val btnContinue = view.findViewById<Button>(R.id.btnUnlockBlockAlert)
        btnContinue.text = "Yes"
        val errorIcon = view.findViewById<ImageView>(R.id.imgIconErrorAccountBlock)
        errorIcon.visibility = View.GONE
        val txtMessage = view.findViewById<TextView>(R.id.txtAccountBlockMessage)
        txtMessage.text = ""
        view.findViewById<TextView>(R.id.txtAccountBlockMessage).setTextColor(resources.getColor(R.color.colorDarkGrayBackground))
        val txtContactMew = view.findViewById<TextView>(R.id.txtAccountBlockContactMew)
        txtContactMew.visibility = View.GONE
        val dialog = builder.create()
        dialog.show()
        dialog.setCancelable(true)
    }

    override fun onItemClick(postition: Int) {

    }


}
