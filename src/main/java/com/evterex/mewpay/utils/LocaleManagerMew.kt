/*
 * Saves a language code under SELECTED_LANGUAGE in the default shared preferences and applies it:
 * getLanguage and its four aliases read it, with English as fallback, and setLocale passes it to
 * updateResources, which changes the process default locale and the given context's resources in
 * place.
 */
package com.evterex.mewpay.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

/**
 * Keeps the language the user chose ("en" or "ar") in the default preferences and applies it to a
 * context's resources.
 */
object LocaleManagerMew {

    const val mEnglishFlag = "en"
    const val mArabicFlag = "ar"
    const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    /**
     * When non-null, reads use it instead of the default preferences, while
     * persistLanguagePreference always writes to those, so another instance here would miss a
     * newly saved language.
     */
    var mSharedPreference: SharedPreferences? = null

    /**
     * Applies the stored language; called from attachBaseContext, before mSharedPreference is set.
     */
    fun setLocale(context: Context): Context = updateResources(context, getLanguage(context)!!)

    /**
     * The stored language, English when none was chosen.
     */
    fun getLanguage(context: Context?): String? =
        (mSharedPreference ?: PreferenceManager.getDefaultSharedPreferences(context))
            .getString(SELECTED_LANGUAGE, mEnglishFlag)

    fun getSelectedLanguage(context: Context?): String? = getLanguage(context)

    fun getLanguagePref(context: Context?): String? = getLanguage(context)

    fun getMewPrefLanguage(context: Context?): String? = getLanguage(context)

    fun getCurrentLanguageHelper(context: Context?): String? = getLanguage(context)

    /**
     * Only saves the code; nothing on screen changes until setLocale or updateResources runs
     * again.
     */
    fun persistLanguagePreference(context: Context, language: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply()
    }

    /**
     * Sets the language on the context's own resources and as the default locale, and returns the
     * context.
     */
    fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        // Copied so only locale and layout direction change; for "ar" the direction becomes
        // right-to-left.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context
    }
}
