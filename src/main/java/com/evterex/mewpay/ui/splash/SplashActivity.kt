package com.evterex.mewpay.ui.splash

/**
 * Top-level state shared across the process and reset only when the process restarts.
 */
var isBiometric: Boolean? = false
var isLoggedIn: Boolean? = false
var forceLogout: Boolean? = false
var curentLang: String? = "en"
