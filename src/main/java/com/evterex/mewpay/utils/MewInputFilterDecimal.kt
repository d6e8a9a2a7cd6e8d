package com.evterex.mewpay.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Matcher
import java.util.regex.Pattern

class MewInputFilterDecimal(digitsBeforeZero: Int, digitsAfterZero: Int):InputFilter{

    var digitsBeforeZero:Int

    init {
        this.digitsBeforeZero = digitsBeforeZero
    }

    /**
     * Each limit is reduced by one, so MewInputFilterDecimal(5, 2) allows at most 4 integer digits
     * and 1 decimal digit.
     */
    internal var mPattern:Pattern = Pattern.compile("[0-9]{0,"+(this.digitsBeforeZero-1)+"}+((\\.[0-9]{0,"
            + (digitsAfterZero-1) + "})?)||(\\.)?")


    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rejects the input when the current text does not match the pattern
        val mMatcher:Matcher? = mPattern.matcher(dest)

        // Returning an empty string drops the edit; null accepts the source unchanged.
        return if(mMatcher?.matches() == false){
           ""
        }else{
            null
        }
    }

}
