/*
 * Drives the app under Robolectric through AppDriver to check the dashboards, account pickers,
 * accounts list and services menu. Each test signs in, waits for a home fragment, and then taps
 * texts. The helpers find those texts by walking the view tree: the open dialog's window comes
 * first, then the activity's. Every tap is followed by app.settle, so pending UI and gateway work
 * runs before a check. Checks compare exact entries of app.screen() or the fragment shown in
 * R.id.fragment_main. One test changes gateway data by reflection into GatewayServer and then runs
 * the refresh listener directly.
 */
package com.evterex.mewpay.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.accounts.AccountDetails
import com.evterex.mewpay.ui.accounts.ServicesFragmentViewAccounts
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.google.gson.JsonObject
import gateway.GatewayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Dashboards and accounts: the public and customer dashboards, the account pickers, the
 * accounts list with its details, and the services menu, reached from the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class DashboardsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver, and stop()
     * ends it after the test.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * Customers sign in on tab 0 and land on the prepaid home. Public users use tab 1 and land on
     * the public postpaid home.
     */
    private fun customer() = signIn("289010101234", "pass12", 0) { it is HomePrepaidFragment }

    private fun public() = signIn("2000000301", "pub12345", 1) { it is HomePostpaidPublicFragment }

    /**
     * The home-fragment check and the "Save energy" text must both hold in the same settle pass.
     * Otherwise the Boolean that settle returns fails the assertion.
     */
    private fun signIn(id: String, secret: String, tab: Int, home: (Fragment?) -> Boolean) {
        app.login(id, secret, tab)
        assertTrue(app.settle { home(main()) && "Save energy" in app.screen() })
    }

    /**
     * Gives the fragment now in the main container. The cast throws if the current activity is not
     * a MainActivity.
     */
    private fun main() = (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main)

    /**
     * Gives v and all of its descendants in pre-order. For example, a layout holding two TextViews
     * gives [layout, first text, second text].
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The shown text, in the open dialog first, then on the screen. */
    private fun text(text: String): TextView {
        // Set inside the settle lambda, so it keeps the match from the pass that ended the wait.
        var found: TextView? = null
        app.settle {
            // Putting the dialog's decor view first means a text shown in both the dialog and the
            // screen behind it resolves to the dialog's copy. Only views that are shown and whose
            // whole text is equal count.
            found = listOfNotNull(app.dialog()?.window?.decorView, app.activity!!.window.decorView).flatMap { views(it) }
                .filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        // The failure message carries the current screen texts to show what was there instead.
        return found ?: throw AssertionError("No \"$text\" on screen: " + app.screen())
    }

    /** Taps a text where the user's finger lands on it: its nearest view that takes taps. */
    private fun press(text: String) {
        var v: View = text(text)
        // A TextView inside a row usually has no listener itself. Climbing the parents reaches the
        // row or button that handles the tap.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // The condition is never true, so this only gives the tap's work time to run before the
        // next step.
        app.settle(300) { false }
    }

    /** Taps the view with this id in the list row that shows the text. */
    private fun pressIn(text: String, id: Int) {
        var row: View = text(text)
        // Stops at the list item view, so findViewById searches only that row. An id that repeats
        // in every row then resolves to the row showing the text.
        while (row.parent !is AdapterView<*> && row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(id).performClick()
        app.settle(300) { false }
    }

    private fun header() {
        // The header card opens the account picker, and the assertion requires that dialog to
        // appear.
        app.activity!!.findViewById<View>(R.id.headerCardView).performClick()
        assertTrue(app.settle { app.dialog() != null })
    }

    /**
     * Uses list containment, so each text must equal a whole screen entry; a substring of a longer
     * entry does not match.
     */
    private fun shows(vararg texts: String) = app.settle { app.screen().containsAll(texts.toList()) }

    @Test
    fun publicDashboardShowsTheBusinessPartnersTotalsAndRefreshes() {
        public()
        assertTrue(shows("Ministry of Public Works", "2000000301", "1560.500 KD", "52.000 KD", "View Accounts", "Electricity Consumption"))
        // The utility bills the head office again; pulling the dashboard down shows it
        @Suppress("UNCHECKED_CAST")
        val accounts = GatewayServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(app.server) as Map<String, JsonObject>
        // Shown as 1250.000 KD in the bill summary elsewhere. Raising it to 1300.000 adds 50.000,
        // so the total moves from 1560.500 to 1610.500.
        accounts.getValue("100000000031").addProperty("balance", "1300.000")
        val swipe = app.activity!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(shows("Ministry of Public Works", "1610.500 KD", "52.000 KD"))
    }

    @Test
    fun customerPostpaidDashboardShowsThePickedAccounts() {
        customer()
        header()
        press("Ahmad Saleh - Home")
        press("OK")
        app.follow()
        // Picking a postpaid account switches the home from the prepaid fragment to the postpaid
        // one.
        assertTrue(app.settle { main() is HomePostpaidFragment })
        assertTrue(shows("Ahmad Saleh - Home", "100000000011", "22.000 KD", "5.000 KD", "Transaction History"))
        header()
        press("All Postpaid Accounts")
        press("OK")
        assertTrue(shows("All Postpaid Accounts", "30.750 KD", "5.000 KD"))
        // OK with no account picked keeps the dashboard as it is
        header()
        press("OK")
        // Both parts are read right away, with no settle: the picker must already be closed and
        // the totals unchanged.
        assertTrue(app.dialog() == null && app.screen().containsAll(listOf("All Postpaid Accounts", "30.750 KD")))
    }

    @Test
    fun customerDashboardTilesFollowThePickedAccount() {
        app.login("289090911001", "farm12")
        app.follow()
        // Entries are compared whole, so " IG" must be an entry of its own, leading space
        // included.
        assertTrue(app.settle { main() is HomePostpaidFragment && app.screen().containsAll(listOf("Fresh Water", " IG", "Save energy")) })
        header()
        press("Salem Badr - Villa")
        press("OK")
        // The villa has no water meter: the tile that showed the water now shows the banner, with no unit
        assertTrue(app.settle { "Fresh Water" !in app.screen() && shows("Salem Badr - Villa", "Electricity Graph", "Save energy") })
        // The screen texts are the failure message. The check applies to the screen once the
        // villa's tiles have settled.
        assertFalse(app.screen().toString(), app.screen().contains(" IG"))
        // Its balance of -0.500 KD is advance credit: the Bill Payment tile shows the alert
        var bill: View = text("-0.500 KD")
        // Climbs to the RecyclerView item of the tile that shows the balance. The alert lookup is
        // then limited to that tile.
        while (bill.parent !is RecyclerView) bill = bill.parent as View
        assertTrue(bill.findViewById<View>(R.id.alertAdvanceImageView).isShown)
    }

    @Test
    fun prepaidDashboardShowsTheCustomersPrepaidAccount() {
        customer()
        assertTrue(shows("Ahmad Saleh - Apartment", "100000000013", "Balance & Recharge", "15.250 KD", "Other Charges", "1.500 KD", "Recharge History"))
        // The prepaid dashboard lists only the prepaid account, not the postpaid ones.
        assertFalse(app.screen().contains("Ahmad Saleh - Home"))
    }

    @Test
    fun pickingAnAccountBySearchOrInTheTreeRefreshesTheTiles() {
        public()
        // The search box narrows the tree to the matching accounts
        header()
        // The picker's search box. Each setText fires its text watchers, which refilter the tree.
        val search = app.dialog()!!.findViewById<EditText>(R.id.etSearchFaqs)
        search.setText("nothing like it")
        assertTrue(shows("No records found"))
        assertFalse(app.screen().contains("Depots"))
        search.setText("annex")
        press("Head office - Annex")
        press("OK")
        // The annex has an electricity meter only, read by the customer, not a smart one
        assertTrue(shows("Head office - Annex", "100000000032", "310.500 KD", "0.000 KD", "Update Meter Reading", "Electricity Consumption"))
        assertFalse(app.screen().contains("Fresh Water") || app.screen().contains("Recent Consumption"))
        // A search cleared again leaves the pick to the tree
        header()
        // Filling and then clearing the search must bring back the whole tree, so the Depots
        // branch can be opened by its arrow.
        app.dialog()!!.findViewById<EditText>(R.id.etSearchFaqs).apply { setText("annex"); setText("") }
        // The next arrow in the Depots row lists that branch's accounts so one can be pressed.
        pressIn("Depots", R.id.imgAccountNext)
        press("Depot - Shuwaikh")
        press("OK")
        assertTrue(shows("Depot - Shuwaikh", "100000000033", "0.000 KD", "12.000 KD", "Electricity Consumption"))
        // A search narrowed after a pick in its list: OK takes the one account still listed
        header()
        val narrowed = app.dialog()!!.findViewById<EditText>(R.id.etSearchFaqs)
        narrowed.setText("head office -")
        press("Head office - Annex")
        // "main" hides the annex that was just picked, so OK falls back to the one listed account.
        narrowed.setText("main")
        press("OK")
        assertTrue(shows("Head office - Main building", "100000000031"))
    }

    @Test
    fun publicDistilledWaterGraphTileAsksForTheAccountFirst() {
        signIn("2000090921", "dist9921", 1) { it is HomePostpaidPublicFragment }
        press("Distilled Water Graph")
        press("Laboratories")
        press("OK")
        // The fragment check runs first and shows runs only if it passes, so the title and account
        // are checked on the graph screen.
        assertTrue(app.settle { main() is ConsumptionGraphFragment } && shows("Distilled Water Graph", "Laboratories - Shuwaikh"))
    }

    @Test
    fun consumptionTileAsksForTheAccountAndShowsItsConsumption() {
        public()
        press("Electricity Consumption")
        press("Head office")
        press("OK")
        // The head office's two accounts together: 31000 + 7800
        assertTrue(shows("All Accounts", "38800.00"))
        val accounts = main()!!.requireView().findViewById<Spinner>(R.id.spinnerBillConsumptionAccountSelect)
        // Spinner position 0 is the "All Accounts" entry, and position 2 is the annex with
        // 7800.00.
        accounts.setSelection(2)
        assertTrue(shows("Head office - Annex", "7800.00"))
        // Going back to position 0 restores the summed figure.
        accounts.setSelection(0)
        assertTrue(shows("All Accounts", "38800.00"))
    }

    @Test
    fun waterTileAsksForTheAccountAndShowsItsConsumption() {
        signIn("2000070721", "pub77777", 1) { it is HomePostpaidPublicFragment }
        press("Fresh Water")
        press("Clinics")
        press("OK")
        // The clinics' two accounts together: 700 + 77, not the stores' 200, under the "All Accounts" header with no number
        val screen = main()!!.requireView()
        // Re-reads the two header TextViews on every call, so it reflects the current spinner
        // choice.
        val header = { listOf(R.id.txtUserName, R.id.txtUserNumber).map { screen.findViewById<TextView>(it).text.toString() } }
        assertTrue(shows("All Accounts", "777.00"))
        assertEquals(listOf("All Accounts", ""), header())
        val accounts = screen.findViewById<Spinner>(R.id.spinnerBillConsumptionAccountSelect)
        // Positions 1 and 2 are the two clinics. 700 + 77 gives the 777.00 shown at position 0.
        accounts.setSelection(1)
        assertTrue(shows("Clinics - Jabriya", "700.00"))
        // The last account, then back to all of them
        accounts.setSelection(2)
        assertTrue(shows("Clinics - Surra", "77.00"))
        accounts.setSelection(0)
        assertTrue(shows("All Accounts", "777.00"))
        assertEquals(listOf("All Accounts", ""), header())
    }

    @Test
    fun customerAccountsListOpensDetailsAndServices() {
        customer()
        press("View Accounts")
        assertTrue(shows("Ahmad Saleh - Home", "Ahmad Saleh - Chalet", "Ahmad Saleh - Apartment", "Khiran chalets, Plot 44"))
        press("Ahmad Saleh - Chalet")
        press("Account Details")
        assertTrue(app.settle { main() is AccountDetails } && shows("Ahmad Saleh - Chalet", "289010101234", "+96550000101", "ahmad.saleh@mail.example"))
        // After the back press, the short settle lets the accounts list return before the row is
        // pressed again.
        app.activity!!.onBackPressed()
        app.settle(300) { false }
        press("Ahmad Saleh - Chalet")
        press("Services")
        assertTrue(app.settle { main() is ServicesFragmentViewAccounts } && shows("Bill Payment", "Transaction History", "View Tariff"))
    }

    @Test
    fun accountDetailsShowThePrimaryMobileInTheMobileField() {
        signIn("289030301234", "pass33", 0) { it is HomePrepaidFragment }
        press("View Accounts")
        press("Salem Fahad - Home")
        press("Account Details")
        assertTrue(app.settle { main() is AccountDetails } && shows("Salem Fahad - Home", "+96560003012"))
        // The number shown among the screen texts differs from the one in the mobile field, so the
        // field is checked by its id.
        assertEquals("+96550003011", app.activity!!.findViewById<EditText>(R.id.mobile_et).text.toString())
    }

    @Test
    fun publicAccountsTreeOpensTheDetailsOfACaOrCca() {
        public()
        press("View Accounts")
        assertTrue(shows("Ministry of Public Works", "Head office", "Depots"))
        // The arrow opens the branch. The child row's profile button then opens the account
        // details of that child.
        pressIn("Head office", R.id.imgAccountNext)
        pressIn("Head office - Annex", R.id.btnViewProfileChild)
        assertTrue(app.settle { main() is AccountDetails } && shows("Head office - Annex", "2000000301", "+96522000301", "accounts@works.example"))
        app.activity!!.onBackPressed()
        app.settle(300) { false }
        // A branch row has its own profile button, which opens the details of the branch itself.
        pressIn("Depots", R.id.btnViewProfile)
        assertTrue(app.settle { main() is AccountDetails } && shows("Depots", "2000000301"))
    }

    @Test
    fun servicesMenuOpensEachEntryForPrepaidCustomers() {
        customer()
        val expected = listOf("View Balance", "Pay for Others", "Recharge History", "My Tips", "View Tariff", "Tariff Calculator")
        // The menu icon opens the services fragment.
        app.activity!!.findViewById<View>(R.id.rltv_imgMenu).performClick()
        // Entries are paired by index with expected, so the string array's order must match that
        // list. Each entry must open a screen whose first text is expected[i]. The back press then
        // returns to ServicesFragment, which the next iteration checks.
        app.activity!!.resources.getStringArray(R.array.menu_titles_fragment_servicesprepaid).forEachIndexed { i, entry ->
            assertTrue(app.settle { main() is ServicesFragment } && shows("Services", entry))
            press(entry)
            assertTrue(entry, app.settle { main() !is ServicesFragment && app.screen().firstOrNull() == expected[i] })
            app.activity!!.onBackPressed()
        }
    }

    @Test
    fun servicesMenuAsksPublicUsersForTheAccountFirst() {
        public()
        app.activity!!.findViewById<View>(R.id.rltv_imgMenu).performClick()
        assertTrue(shows("Services", "Bill Payment", "Transaction History", "Tariff Calculator"))
        press("Bill Payment")
        press("Head office")
        press("OK")
        // Picking the head office lists its two accounts with their balances, and the depot's
        // account must not appear.
        assertTrue(app.settle { main() is BillPaymentSummaryFragment } && shows("100000000031", "1250.000 KD", "100000000032", "310.500 KD"))
        assertFalse(app.screen().contains("100000000033"))
        app.activity!!.onBackPressed()
        assertTrue(app.settle { main() is ServicesFragment })
        // History is per account: OK with none picked keeps the picker open
        press("Transaction History")
        press("OK")
        // No account is picked, so OK leaves the picker dialog open.
        assertTrue(app.dialog() != null)
        pressIn("Depots", R.id.imgAccountNext)
        press("Depot - Shuwaikh")
        press("OK")
        assertTrue(app.settle { main() is TransactionHistoryFragment } && shows("Transaction History"))
        // Once the history opens, the picker must be closed.
        assertEquals(null, app.dialog())
    }
}
