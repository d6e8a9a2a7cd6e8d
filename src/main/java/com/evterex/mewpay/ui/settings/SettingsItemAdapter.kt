/*
 * Shows a settings list in a RecyclerView, where each row gets the icon and title at its position
 * and passes taps to the supplied listener. Position 5 is special. It appears only when
 * fingerprint hardware exists and a fingerprint is enrolled, and it shows a switch instead of the
 * arrow button. That switch reads and writes the biometric flag through PreferenceHelper and
 * copies it into the shared isBiometric variable. Every other row undoes those visibility changes,
 * because holders are recycled.
 */
package com.evterex.mewpay.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.splash.isBiometric

/**
 * menuIcons is indexed by the same position as menuTitle, so it needs at least as many entries.
 * mSharedPreferences must be non-null whenever the sixth row is bound.
 */
class SettingsItemAdapter(val context: Context, var menuTitle: Array<String>,
                          var menuIcons: ArrayList<Int>, var onItemClickListener: OnItemClickListener,

                          var mSharedPreferences: SharedPreferences?) : RecyclerView.Adapter<SettingsItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_settings_activity, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        // The row count comes only from menuTitle.
        return menuTitle.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Positions are zero-based, so this is the sixth row.
        if (position == 5) {

            // Check if biometric is supported
            val fingerprintManager = FingerprintManagerCompat.from(context!!)
            if (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()) {
                // Fingerprint API available
                holder.itemView.visibility = View.VISIBLE

            } else {
                // With GONE the row takes no space in the list, but it is still bound.
                holder.itemView.visibility = View.GONE

            }
            holder.itemView.findViewById<SwitchCompat>(R.id.biometricToggle).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.arrowIcon).visibility = View.GONE
            isBiometric = PreferenceHelper.get<Boolean>(mSharedPreferences!!, SharedPrefFlag.isBiometricKey)
            // The switch is set from the stored preference on every bind, so a recycled view shows
            // the saved state rather than a leftover one.
            holder.itemView.findViewById<SwitchCompat>(R.id.biometricToggle).isChecked = isBiometric!!

            holder.itemView.findViewById<SwitchCompat>(R.id.biometricToggle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // CompoundButton toggles before click listeners run, so isChecked already
                    // holds the new value to save.
                    isBiometric = holder.itemView.findViewById<SwitchCompat>(R.id.biometricToggle).isChecked
                    PreferenceHelper.set(mSharedPreferences!!, SharedPrefFlag.isBiometricKey, isBiometric)


                }
            })


        } else {
            // A recycled holder may have been hidden while bound to the biometric row
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.findViewById<SwitchCompat>(R.id.biometricToggle).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.arrowIcon).visibility = View.VISIBLE

        }


        holder.itemView.findViewById<ImageView>(R.id.imgSettingsType).setImageResource(menuIcons[position])
        holder.itemView.findViewById<TextView>(R.id.txtSettingTitle).text = menuTitle[position]

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener receives the position captured when this holder was bound.
                onItemClickListener.onItemClick(position)
            }
        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
