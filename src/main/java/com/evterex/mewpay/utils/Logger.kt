/*
 * Groups logging methods and a shared tag constant in one singleton; every method body is empty,
 * so calls log nothing.
 */
package com.evterex.mewpay.utils

object Logger {
    val TAG_CATCH_LOGS: String = "Mew_logs"

    fun errorLog(tag: String, message: String) {
    }

    fun warnLog(tag: String, message: String) {
    }

    fun debugLog(tag: String, message: String) {
    }

    fun errorLog(tag: String, message: String, tr: Throwable) {
    }

    fun debugLog(tag: String, message: String, tr: Throwable) {
    }

}
