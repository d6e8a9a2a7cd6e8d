/*
 * Drives the store locator from the home screen against the gateway server's four stores. It
 * covers the map and branch tabs, the nearby list sorted by distance from the device, favourites,
 * a store's contact actions, and the search by text and by spinner choice. The device location is
 * a top-level variable in the store locator package; tests set it before opening the locator and
 * clear it after. A tab's content sits in a child fragment of the locator, found by its frame.
 * Lists are read row by row as texts: the first text is the name and the third the distance.
 */
package com.evterex.mewpay.jobs

import android.Manifest
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterLocationsFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.mCurrentDeviceLocation
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.SupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Branches: the store locator's four tabs, a store's detail and the store search.
 * The map is Google's host (under Robolectric it shows only its placeholder) and the device's
 * location comes from Play services: the tests hand the app a location as the host would.
 */
@RunWith(RobolectricTestRunner::class)
class BranchesTest {
    private val app = AppDriver()
    private val ui = ScreenSteps(app)

    @After
    fun stop() {
        // The variable is top-level, so without this a location set in one test would reach the
        // next.
        mCurrentDeviceLocation = null
        app.stop()
    }

    private fun locator(): StoreLocaterFragment {
        ui.home()
        ui.tile("Store Locator")
        // The tab content arrives after the locator screen itself, so the settle waits for the
        // frame to hold a child.
        return ui.until<StoreLocaterFragment>().also { app.settle { child() != null } }
    }

    /**
     * Null when the top fragment is not the locator or its frame is still empty.
     */
    private fun child(): Fragment? = (ui.top() as? StoreLocaterFragment)?.childFragmentManager?.findFragmentById(R.id.frameStoreLocator)

    private fun tab(name: String) {
        app.tap(name)
        ui.wait()
    }

    private fun storeList() = ui.rows(ui.list(child()!!.view!!, R.id.rv_nearbyStore))

    private fun deviceAt(latitude: Double, longitude: Double) {
        // Takes effect the next time the nearby list is built, as the later Favourites and Near me
        // switch shows.
        mCurrentDeviceLocation = Location("fused").also { it.latitude = latitude; it.longitude = longitude }
    }

    @Test
    fun storeLocatorShowsBranchesOnTheMapStoresNearbyAndFavourites() {
        locator()
        val branch = child() as StoreLocaterBranchFragment
        assertTrue(branch.childFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        // The map's markers and branch list come once Google's map has loaded; the branches the
        // gateway sent for this customer's plant (P01) are held for it.
        val stores = ViewModelProviders.of(ui.main).get(StoreFragmentViewModel::class.java)
        assertEquals(listOf("S001", "S002"), stores.storeLocationResponse.value!!.peekContent().data.branch.map { it.storeId })

        tab("Near me")
        // With no device location set, this is the order expected, not the distance order of the
        // next test.
        assertEquals(listOf("City customer service centre", "Salmiya payment kiosk", "Jabriya customer service centre", "Ahmadi supply office"),
            storeList().map { it[0] })
        tab("Favourites")
        assertTrue(app.screen().contains("No favourite branches added yet."))
        tab("Locations")
        assertTrue(child() is StoreLocaterLocationsFragment)
        assertTrue(child()!!.childFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
    }

    @Test
    fun nearMeListsTheClosestStoreFirst() {
        // A point nearest the supply office: 0.51 km to it, then the other stores in growing
        // distance.
        deviceAt(29.08, 48.08)
        locator()
        tab("Near me")
        assertEquals(listOf("Ahmadi supply office", "Jabriya customer service centre", "Salmiya payment kiosk", "City customer service centre"),
            storeList().map { it[0] })
        // The third text of a row is its distance, two decimals with km appended.
        assertEquals("0.51km", storeList()[0][2])
        // With supply offices unticked, each store still shows its own distance
        val types = ui.list(child()!!.view!!, R.id.rv_storelocater_nearbyFilter)
        // Finds the filter row whose texts include Supply office and clicks its checkbox,
        // unticking that type.
        types.findViewHolderForAdapterPosition(ui.rows(types).indexOfFirst { "Supply office" in it })!!.itemView.findViewById<View>(R.id.chkLocationFilter).performClick()
        ui.wait()
        assertEquals(listOf(listOf("Jabriya customer service centre", "26.69km"), listOf("Salmiya payment kiosk", "28.24km"), listOf("City customer service centre", "34.37km")),
            storeList().map { listOf(it[0], it[2]) })

        // Moving the device, then switching tabs away and back, rebuilds the list, so the city
        // centre now comes first.
        deviceAt(29.37, 47.98)
        tab("Favourites")
        tab("Near me")
        assertEquals("City customer service centre", storeList()[0][0])
    }

    @Test
    fun storeDetailCallsMailsOpensTheSiteAndDirectionsAndKeepsTheFavourite() {
        deviceAt(29.08, 48.08)
        locator()
        tab("Near me")
        ui.tapRow(ui.list(child()!!.view!!, R.id.rv_nearbyStore), "Salmiya payment kiosk")
        val detail = ui.until<StoreLocaterDetailFragment>().view!!
        assertTrue(app.screen().containsAll(listOf("Salmiya payment kiosk", "Salem Al-Mubarak Street, Salmiya", "Daily 00:00-24:00")))

        // Granted up front so that Call starts ACTION_CALL at once instead of asking first, as the
        // last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // Its result is dropped, so the list read after the taps is expected to hold only the four
        // contact intents.
        ui.started()
        val options = ui.list(detail, R.id.rv_location_contact_options)
        for (option in listOf("Call", "Email", "Website", "Get Directions")) ui.tapRow(options, option)
        val asked = ui.started()
        assertEquals(listOf(Intent.ACTION_CALL, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW), asked.map { it.action })
        // The directions link encodes the comma between latitude and longitude as %2C.
        assertEquals(listOf("tel:+96522000002", "mailto:kiosks@utility.example", "https://utility.example/kiosks",
            "https://www.google.com/maps/dir/?api=1&destination=29.334%2C48.076"), asked.map { it.data.toString() })

        ui.tapRow(options, "Add to Favourites")
        assertTrue(app.screen().contains("The location was added to your favourites."))
        app.tap("OK")
        // Back from the detail returns to the locator, whose favourites then list the added store
        // with its distance from the set point.
        ui.main.onBackPressed()
        ui.until<StoreLocaterFragment>()
        tab("Favourites")
        assertEquals(listOf(listOf("Salmiya payment kiosk", "28.24km")), storeList().map { listOf(it[0], it[2]) })
    }

    @Test
    fun favouriteIsRemovedAfterConfirmingAndACallFirstAsksForThePermission() {
        locator()
        tab("Near me")
        ui.tapRow(ui.list(child()!!.view!!, R.id.rv_nearbyStore), "Ahmadi supply office")
        var options = ui.list(ui.until<StoreLocaterDetailFragment>().view!!, R.id.rv_location_contact_options)
        ui.started()
        ui.tapRow(options, "Call")
        // Without CALL_PHONE granted, Robolectric records the permission request as a started
        // intent with this action, and no call intent follows.
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), ui.started().map { it.action })

        ui.tapRow(options, "Add to Favourites")
        app.tap("OK")
        // The options are read again from the fragment now on top, so their rows reflect the added
        // favourite.
        options = ui.list(ui.top().view!!, R.id.rv_location_contact_options)
        ui.tapRow(options, "Remove from Favourites")
        // No keeps the favourite, so its Remove row stays; Yes below removes it.
        app.tap("No")
        assertTrue(ui.rows(options).any { "Remove from Favourites" in it })
        ui.tapRow(options, "Remove from Favourites")
        app.tap("Yes")
        ui.wait()
        assertTrue(app.screen().contains("The location was removed from your favourites."))
        app.tap("OK")
        ui.main.onBackPressed()
        ui.until<StoreLocaterFragment>()
        tab("Favourites")
        assertTrue(app.screen().contains("No favourite branches added yet."))
    }

    @Test
    fun storeSearchFiltersByNameAndGovernorateAndOpensTheStore() {
        locator()
        // Found from the main activity's view tree, so the button need not be inside the locator's
        // own view.
        ui.main.findViewById<android.view.View>(R.id.store_search).performClick()
        val search = ui.until<StoreLocaterSearchFragment>().view!!
        fun names() = ui.rows(ui.list(search, R.id.rv_searchStores)).map { it[0] }
        // An empty search lists all four stores.
        assertEquals(4, names().size)

        search.findViewById<EditText>(R.id.etSearchLocation).setText("centre")
        // The list is read only after half a second, once the typed text has taken effect.
        ui.wait(500)
        assertEquals(listOf("City customer service centre", "Jabriya customer service centre"), names())
        // The spinner filter combines with the text: position 3 leaves only Jabriya among the
        // centres, position 4 none of the kiosks, and position 1 brings the Salmiya kiosk back.
        ui.pick(search.findViewById<Spinner>(R.id.spinnerSearchlocater), 3)
        assertEquals(listOf("Jabriya customer service centre"), names())
        search.findViewById<EditText>(R.id.etSearchLocation).setText("kiosk")
        ui.wait(500)
        assertEquals(listOf("Salmiya payment kiosk"), names())
        ui.pick(search.findViewById<Spinner>(R.id.spinnerSearchlocater), 4)
        assertTrue(app.screen().contains("No records found"))
        ui.pick(search.findViewById<Spinner>(R.id.spinnerSearchlocater), 1)
        assertEquals(listOf("Salmiya payment kiosk"), names())

        ui.tapRow(ui.list(search, R.id.rv_searchStores), "Salmiya payment kiosk")
        ui.until<StoreLocaterDetailFragment>()
        assertTrue(app.screen().containsAll(listOf("Salmiya payment kiosk", "Daily 00:00-24:00")))

        // Back on the search, a new search lists its matches and opens the store tapped
        ui.main.onBackPressed()
        val again = ui.until<StoreLocaterSearchFragment>().view!!
        again.findViewById<EditText>(R.id.etSearchLocation).setText("centre")
        ui.wait(500)
        assertEquals(listOf("City customer service centre", "Jabriya customer service centre"),
            ui.rows(ui.list(again, R.id.rv_searchStores)).map { it[0] })
        ui.tapRow(ui.list(again, R.id.rv_searchStores), "Jabriya customer service centre")
        ui.until<StoreLocaterDetailFragment>()
        assertTrue(app.screen().contains("Jabriya customer service centre"))
    }
}
