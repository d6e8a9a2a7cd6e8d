/*
 * Parcelable, mutable result of saving a file: a success flag plus its path.
 */
package com.evterex.mewpay.data.downloadandemail.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AfterFileSaved (

    var isSavedSuccessfully: Boolean,
    var filePath: String
    ) : Parcelable
