/*
 * Switches the app resources to the given language code and restarts the given activity, passing
 * the code under LANG.
 */
package com.evterex.mewpay.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.Locale

val FRAGMENT_ID = "fragment_id"

val LANG = "language"
fun changeLanguage(context: Context, language: String, activity: Activity) {

    // 1. BUILD LOCALE
    val myLocale = Locale(language)
    Locale.setDefault(myLocale)
    // 2. CREATE CONFIG
    val res = context.resources
    val config = res.configuration
    config.setLocale(myLocale)
    context.createConfigurationContext(config)
    context.resources.updateConfiguration(config, context.resources.displayMetrics)


    // 3. RELOAD THIS ACTIVITY
    val intent = Intent(context, activity.javaClass)
    // NEW_TASK lets this start from a non-activity context, and CLEAR_TOP drops any activities
    // above an existing instance.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtra(LANG, language)
    context.startActivity(intent)

}
