/*
 * Drives the requests journey through the UI: each test logs in through ScreenSteps, opens the
 * Track Requests dashboard tile, and checks what the screen and the track list show. trackList
 * measures rv_track_request again on every call and turns each row into its visible texts, so the
 * list can be read afresh after the screen reloads. createForm goes home, then to the tile, then
 * taps Create Request, in that order, and returns the form's root view for the create tests.
 */
package com.evterex.mewpay.jobs

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.request.CreateRequestFragment
import com.evterex.mewpay.ui.request.TrackRequestDetailFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Requests: track the account's requests and create one, from the dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    private val app = AppDriver()
    private val ui = ScreenSteps(app)

    @After
    fun stop() = app.stop()

    /**
     * Each row's first text is the request ID, as the create test's assert on the new row shows.
     */
    private fun trackList() = ui.rows(ui.list(ui.top().view!!, R.id.rv_track_request))

    private fun createForm(): View {
        ui.home()
        ui.tile("Track Requests")
        app.tap("Create Request")
        return ui.until<CreateRequestFragment>().view!!
    }

    @Test
    fun trackRequestsListsTheCustomersRequestsAndOpensOne() {
        ui.home()
        ui.tile("Track Requests")
        ui.until<TrackRequestFragment>()
        // single() also asserts that the account has exactly one request, and drop(1) leaves out
        // that request's ID.
        assertEquals(listOf("Closed", "Meter fault", "100000000011"), trackList().single().drop(1))
        ui.tapRow(ui.list(ui.top().view!!, R.id.rv_track_request), "Meter fault")
        ui.until<TrackRequestDetailFragment>()
        assertTrue(app.screen().containsAll(listOf("100000000011", "Meter fault", "Closed", "The water meter display is blank.")))
    }

    @Test
    fun createdRequestShowsItsIdAndOpensTheTrackList() {
        val form = createForm()
        // Position 0 is the empty choice that the third test sees refused; position 2 is the
        // category that the new row later shows as Billing enquiry.
        ui.pick(form.findViewById<Spinner>(R.id.spinner_create_request), 2)
        form.findViewById<EditText>(R.id.et_enter_desc).setText("Please explain the late fee")
        form.findViewById<View>(R.id.btnSubmitComplaint).performClick()
        app.settle { app.screen().any { it.startsWith("Your request has been submitted") } }
        // The ID is everything on that dialog line after "Request ID: ".
        val id = app.screen().first { it.startsWith("Your request has been submitted") }.substringAfter("Request ID: ")
        app.tap("OK")
        ui.until<TrackRequestFragment>()
        assertEquals(listOf(id, "Open", "Billing enquiry", "100000000013"), trackList().first())
        // Two rows: the account's earlier request and the new one, which the previous assert puts
        // on top.
        assertEquals(2, trackList().size)
    }

    @Test
    fun createRequestAsksForACategoryTakesThePickedDateAndShowsTheServersRefusal() {
        val form = createForm()
        form.findViewById<View>(R.id.btnSubmitComplaint).performClick()
        ui.wait(500)
        assertTrue(app.screen().contains("Please select a category."))
        app.tap("OK")

        form.findViewById<View>(R.id.rltvDatePickComplaint).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from zero, so 2 is March, and the form shows 5/3/2024 with the day first.
        picker.updateDate(2024, 2, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        ui.wait(500)
        assertTrue(app.screen().contains("5/3/2024"))

        // Category picked, description left empty: the gateway refuses and its reason is shown.
        ui.pick(form.findViewById<Spinner>(R.id.spinner_create_request), 1)
        form.findViewById<View>(R.id.btnSubmitComplaint).performClick()
        ui.wait()
        assertTrue(app.screen().contains("Describe the request in 1 to 250 characters."))
    }
}
