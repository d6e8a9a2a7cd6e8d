/*
 * Calls the listener that NetModule builds directly with a made-up ErrorResponse, then reads what
 * the Robolectric application recorded as broadcast.
 */
package com.evterex.mewpay.di.module

import com.evterex.mewpay.data.dataclassformaintenance.Data
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The listener that NetModule gives the converter turns the special response codes into the
 * maintenance and forced-logout broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class ResponseListenerTest {

    /**
     * The application Robolectric made for this test; its shadow records the broadcasts.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun broadcastsFor(code: Int, desc: String = "OK"): List<android.content.Intent> {
        // Cleared first, so the list returned holds only this call's broadcasts.
        shadowOf(app).clearBroadcastIntents()
        NetModule().listenerForReponse(app).onCacheableResponse(ErrorResponse::class.java, ErrorResponse(code, desc))
        return shadowOf(app).broadcastIntents
    }

    @Test
    fun maintenanceCodeSendsTheParsedNotice() {
        // For code 994 the description carries the notice as JSON; the broadcast's parcelable
        // extra is that notice parsed.
        val sent = broadcastsFor(994, """{"heading":"Down","body":"Upgrade","bottom":"Sorry","from":"1700000000000","to":"1700003600000"}""")
        assertEquals(listOf(MewConstants.trigerMaintenanceBroadcast), sent.map { it.action })
        val notice = sent[0].getParcelableExtra<Data>(MewConstants.dataToSendMaintenance)!!
        assertEquals("Down" to "1700003600000", notice.heading to notice.to)
    }

    @Test
    fun sessionCodesForceLogoutAndSuccessSendsNothing() {
        // Each of these three codes yields exactly one force-logout broadcast, and 200 yields
        // none.
        for (code in listOf(993, 995, 999)) {
            assertEquals(listOf(MewConstants.trigerForceLogout), broadcastsFor(code).map { it.action })
        }
        assertEquals(emptyList<String>(), broadcastsFor(200).map { it.action })
    }
}
