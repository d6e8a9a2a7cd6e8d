/*
 * Bundles an action code, a bill type and one payload of each kind into a single Parcelable
 * request. The secondary constructor takes nullable arguments and replaces each null with 0 or an
 * empty payload built from that class's defaults, so callers can fill in only the payload they
 * need. writeToParcel writes the two ints and then the four payloads in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package com.evterex.mewpay.data.downloadandemail.request

import android.os.Parcel
import android.os.Parcelable

data class DownloadAndEmailRequest(
    var action: Int,
    val billType: Int,
    val downloadAccountStatementPayload: DownloadAccountStatementPayload,
    val paymentReceiptPayload: PaymentReceiptPayload,
    val publicPrivateBillDetailsPayload: PublicPrivateBillDetailsPayload,
    val rechargeReceiptPayload: RechargeReceiptPayload,
): Parcelable{
    /**
     * Example: DownloadAndEmailRequest(action = 1, paymentReceiptPayload = p) resolves here and
     * gives billType 0 plus empty statement, bill-details and recharge payloads.
     */
    constructor(
        action: Int? = null,
        billType: Int? = null,
        downloadAccountStatementPayload: DownloadAccountStatementPayload? = null,
        paymentReceiptPayload: PaymentReceiptPayload? = null,
        publicPrivateBillDetailsPayload: PublicPrivateBillDetailsPayload? = null,
        rechargeReceiptPayload: RechargeReceiptPayload? = null,
    ) : this(
        action ?: 0,
        billType ?: 0,
        downloadAccountStatementPayload ?: DownloadAccountStatementPayload(),
        paymentReceiptPayload ?: PaymentReceiptPayload(),
        publicPrivateBillDetailsPayload ?: PublicPrivateBillDetailsPayload(),
        rechargeReceiptPayload ?: RechargeReceiptPayload(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(action)
        parcel.writeInt(billType)
        // The first three payloads are written inline, so no class name is stored and
        // createFromParcel must call each CREATOR in this exact order; the Parcelize recharge
        // payload, whose CREATOR Kotlin code cannot reach, goes through writeParcelable.
        downloadAccountStatementPayload.writeToParcel(parcel, 0)
        paymentReceiptPayload.writeToParcel(parcel, 0)
        publicPrivateBillDetailsPayload.writeToParcel(parcel, 0)
        parcel.writeParcelable(rechargeReceiptPayload, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadAndEmailRequest> {
        override fun createFromParcel(parcel: Parcel): DownloadAndEmailRequest {
            // Arguments are evaluated left to right, so the first readInt becomes action and the
            // second becomes billType, matching the order of the writes. If a payload's reads do
            // not match its writes, every payload read after it is misaligned.
            return DownloadAndEmailRequest(
                parcel.readInt(),
                parcel.readInt(),
                DownloadAccountStatementPayload.CREATOR.createFromParcel(parcel),
                PaymentReceiptPayload.CREATOR.createFromParcel(parcel),
                PublicPrivateBillDetailsPayload.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(RechargeReceiptPayload::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DownloadAndEmailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
