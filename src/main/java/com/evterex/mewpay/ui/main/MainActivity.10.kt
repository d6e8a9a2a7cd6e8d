package com.evterex.mewpay.ui.main

/**
 * Top-level mutable state shared by every class in this package; it lives for the whole process
 * and nothing here resets it.
 */
var sapLanguage = ""
var showingPostpaid = false
var showingPrepaid = false
var languageChanged = false
var gotProfileDataFromApiCall = false
var fragmentId: Int = 0
var bannerText: String? = null
var motivationText: String? = null
var myNotificationFragPopedUp = false
