/*
 * Appends a newline to a non-null string, so "ab" becomes "ab\n", and maps null to "".
 */
package com.evterex.mewpay.utils

fun String?.orEmptyElseReturnNext():String{
    return this?.plus("\n") ?: ""
}
