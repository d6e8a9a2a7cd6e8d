/*
 * Shows the maintenance end time handed over by the launching screen: init reads a parcelable Data
 * extra, and setData formats its "to" timestamp into the date view with a pattern that depends on
 * the language. Back presses are ignored, so the screen cannot be dismissed that way.
 */
package com.evterex.mewpay.ui.maintainence

import android.os.Bundle
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dataclassformaintenance.Data
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.ExtraBoldText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MaintainenceScreen : BaseActivity() {

    val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm EEEE, d MMM", Locale.getDefault())
    override fun setLayout(): Int {
        return R.layout.activity_maintainence_screen
    }

    override fun init(savedInstanceState: Bundle?) {

        // setData runs only when the extra is present; otherwise the date view keeps whatever the
        // layout sets.
        if (intent.extras != null) {
            if (intent.hasExtra(MewConstants.dataToSendMaintenance)) {
                val userDataToSend: Data? = intent.getParcelableExtra(MewConstants.dataToSendMaintenance)
                setData(userDataToSend)
            }
        }
    }

    private fun setData(userDataToSend: Data?) {
        val dateTimeStampFrom = userDataToSend?.from
        // from and to are epoch milliseconds stored as strings, so they are parsed with parseLong.
        val dateTimeStampFromString = java.lang.Long.parseLong(dateTimeStampFrom)

        val dateTimeStampTo = userDataToSend?.to
        val dateTimeStampToString = java.lang.Long.parseLong(dateTimeStampTo)

        val calendarFrom = Calendar.getInstance()
        calendarFrom.timeInMillis = dateTimeStampFromString

        val calendarTo = Calendar.getInstance()
        calendarTo.timeInMillis = dateTimeStampToString

        if (LocaleManagerMew.mSharedPreference == null) {
            LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(this)
        }
        val selected_language: String? = LocaleManagerMew.mSharedPreference!![LocaleManagerMew.SELECTED_LANGUAGE]
        val selectedLanguageEndWith = if (selected_language == null) LocaleManagerMew.mEnglishFlag else selected_language
        // Ordinal day suffix is only shown for English
        var suffixStr =  if(selectedLanguageEndWith == LocaleManagerMew.mEnglishFlag) getDayNumberSuffix(calendarTo.get(Calendar.DAY_OF_MONTH))  else ""
        // The suffix is quoted so SimpleDateFormat prints it as literal text instead of reading
        // its letters as pattern fields; for day 22 in English the pattern becomes EEEE d'nd' MMMM
        // yyyy HH:mm.
        val timeValue = "EEEE d" + (if (suffixStr.isEmpty()) "" else "'" + suffixStr + "'") + " MMMM yyyy HH:mm"
        val dateFormat = SimpleDateFormat(timeValue,Locale.getDefault())

        // Formats the "to" timestamp, not the "from" one, despite the variable name.
        val formattedStartDate = StringBuilder(dateFormat.format(dateTimeStampToString))

        findViewById<ExtraBoldText>(R.id.date).text = formattedStartDate

    }

    override fun stopScreen() {

    }

    override fun onStartScreen() {

    }

    /**
     * Returns the English ordinal suffix: days 11 to 13 always get th, and otherwise the last
     * digit decides, so 1 and 31 get st, 22 gets nd and 12 gets th.
     */
    private fun getDayNumberSuffix(day: Int): String {

        if (day in 11..13) {
            return "th"
        }
        return when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }

    }

    override fun onBackPressed() {
    }

}
