/*
 * Limits an edit field to a bounded decimal number by testing each edit against one regular
 * expression.
 */
package com.evterex.mewpay.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Matcher
import java.util.regex.Pattern

class MewInputFilterDecimal(digitsBeforeZero: Int, digitsAfterZero: Int):InputFilter{

    var digitsBeforeZero:Int

    /**
     * Must run before the mPattern initializer, which reads digitsBeforeZero; class initializers
     * run in declaration order.
     */
    init {
        this.digitsBeforeZero = digitsBeforeZero
    }

    /**
     * MewInputFilterDecimal(5, 2) allows at most 5 integer digits and 2 decimal digits.
     */
    internal var mPattern:Pattern = Pattern.compile("[0-9]{0,"+this.digitsBeforeZero+"}+((\\.[0-9]{0,"
            + digitsAfterZero + "})?)||(\\.)?")


    /**
     * With (5, 2), dest "12.3" and "45" typed at the end, the candidate "12.345" has three
     * decimals, fails, and the edit is dropped; typing "4" gives "12.34", which passes.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rejects the input when the resulting text does not match the pattern
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        val mMatcher:Matcher? = mPattern.matcher(result)

        // Returning an empty string drops the edit; null accepts the source unchanged.
        return if(mMatcher?.matches() == false){
           ""
        }else{
            null
        }
    }

}
