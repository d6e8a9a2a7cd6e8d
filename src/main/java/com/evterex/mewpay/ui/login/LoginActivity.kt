package com.evterex.mewpay.ui.login

/**
 * Top-level mutable flag shared by the whole process; nothing in this file resets it, so whoever
 * reads it must clear it.
 */
var languageChanged = false
