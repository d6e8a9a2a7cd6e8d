/*
 * Drives the customer dashboards through consumption figures, graphs, recent-consumption charts
 * and meter-reading submissions, each test logging a seeded customer in through AppDriver and then
 * acting on the main screen's current fragment. Helpers find that fragment in R.id.fragment_main,
 * read the dashboard tiles from the home list's adapter, force a layout so RecyclerView rows
 * exist, and poll with app.settle before comparing, because every gateway answer arrives later on
 * the main looper. Expected months and bars are computed from YearMonth.now(), so the assertions
 * follow the clock. Each test gets its own driver, stopped afterwards.
 */
package com.evterex.mewpay.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidItemAdapterNew
import com.evterex.mewpay.ui.home.HomePrepaidItemAdapterNew
import com.evterex.mewpay.ui.home.MenueTilesData
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.reading.MeterReadingTakenFragment
import com.evterex.mewpay.ui.settings.SettingsFragment
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.github.mikephil.charting.charts.BarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Consumption from the customer's dashboards, against the gateway stand-in's seeded
 * meters: postpaid Home (EL 7100000011, FW 7200000011) and Chalet (EL smart 7100000012 and the
 * replaced EL 7100000014), prepaid Apartment (EL smart 7100000013); and another customer's postpaid
 * Villa (smart EL 7100007011 and 7100007012, smart FW 7200007011 and 7200007012) and Farm.
 */
@RunWith(RobolectricTestRunner::class)
class ConsumptionTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server on a free
     * port and the driver's constructor resets the shared statics.
     */
    private val app = AppDriver()

    /**
     * Stops the server and clears its URL property so the next test's driver starts without them.
     */
    @After
    fun stop() = app.stop()

    /**
     * The cast and the !! throw while the activity is not a MainActivity or the container is
     * empty; callers that may run that early wrap this in runCatching.
     */
    private fun screen(): Fragment = (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main)!!

    /**
     * The postpaid and prepaid dashboards use different adapter classes that both expose
     * menueData; the safe cast tries postpaid first, and any other adapter makes the second cast
     * throw.
     */
    private fun tiles(): List<MenueTilesData> = screen().view!!.findViewById<RecyclerView>(R.id.rv_home).adapter.let {
        (it as? HomePostpaidItemAdapterNew)?.menueData ?: (it as HomePrepaidItemAdapterNew).menueData
    }

    /** Logs the customer in and picks this account (or summary row) in the dashboard's header. */
    private fun dashboard(account: String) {
        // The customer whose dashboard lists the Home and Chalet accounts that later tests pick by
        // name.
        app.login("289010101234", "pass12")
        pickAccount(account)
    }

    private fun pickAccount(account: String) {
        // Kept by reference: the settle below compares with !==, so it notices the new selection's
        // answer even when its figures equal the old ones.
        val shown = BalanceChargesDashboard.lastBilledConsumption
        screen().view!!.findViewById<View>(R.id.headerCardView).performClick()
        val dialog = app.dialog()!!.window!!.decorView
        // The row's index comes from the order of accountListSelected, which this relies on
        // matching the dialog list; an unknown name gives -1 and the row lookup then fails.
        row(dialog, R.id.select_account_rv_popup, BalanceChargesDashboard.accountListSelected.indexOfFirst { it.accountName == account }).performClick()
        dialog.findViewById<View>(R.id.btnSelectedAccount).performClick()
        // Some selections make the app start another activity; peeking leaves the intent queued so
        // follow can take and start it, otherwise the current activity stays.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) app.follow()
        // The balances come first, then the consumption of the new selection
        app.settle { BalanceChargesDashboard.lastBilledConsumption !== shown && tiles().any { it.menueGraphData != null } }
    }

    /**
     * Calls the fragment's item listener with the tile's index instead of tapping a view, so the
     * tile need not be laid out; if the label never appears, indexOfFirst yields -1.
     */
    private fun openTile(label: String) {
        // The meter switches' tiles come with a later answer than the others
        app.settle { tiles().any { it.menueLabel == label } }
        (screen() as OnItemClickListener).onItemClick(tiles().indexOfFirst { it.menueLabel == label })
    }

    /** Nadia Fares logs in; her accounts (Villa, Farm) are postpaid, so she is moved on to that dashboard. */
    private fun nadia() {
        // This customer's accounts are postpaid, so after login the app starts a further activity
        // for that dashboard.
        app.login("289070701234", "pass77")
        // Waits for that start to be queued; follow then starts it as the host would.
        app.settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        app.follow()
        // runCatching covers the interval in which screen() or tiles() throws because the new
        // fragment has no view yet.
        app.settle { runCatching { tiles().any { it.menueGraphData != null } }.getOrDefault(false) }
    }

    /**
     * Returns the bound row at this adapter position, laying the list out first because no layout
     * pass runs on its own here.
     */
    private fun row(root: View, id: Int, position: Int): View {
        val list = root.findViewById<RecyclerView>(id)
        // An exact 1080 by 8000 pixel size binds enough rows for these lists; a position left
        // unbound at that size makes the !! below throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // The row's root view, so callers can find child views or click it.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of each row of a list on the screen. */
    private fun rows(id: Int): List<List<String>> {
        // The item count is read from the adapter, and each row is bound by row(), which
        // re-measures the list before every lookup.
        val list = screen().view!!.findViewById<RecyclerView>(id)
        return (0 until list.adapter!!.itemCount).map { texts(row(screen().view!!, id, it)) }
    }

    /**
     * Depth-first texts of every TextView under the view, hidden or blank ones included, unlike
     * AppDriver.screen(), which skips views not shown and blank texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The spinner's listener gets the row through the driver's real-selection setting, but its
     * effect only shows after the looper runs, so callers follow this with expect or settle.
     */
    private fun pick(spinner: Int, position: Int) = screen().view!!.findViewById<Spinner>(spinner).setSelection(position)

    /**
     * Reads a TextView of the current fragment's view; throws if the id is absent there.
     */
    private fun text(id: Int) = screen().view!!.findViewById<TextView>(id).text.toString()

    /**
     * Clicks a view of the current fragment's view; throws if the id is absent there.
     */
    private fun click(id: Int) = screen().view!!.findViewById<View>(id).performClick()

    /** Waits for the screen to show what is expected, then compares. */
    private fun <T> expect(expected: T, shown: () -> T) {
        // Exceptions while the screen is still changing count as a mismatch; the result of settle
        // is ignored, and the assertion below reports any difference after the timeout.
        app.settle { runCatching(shown).getOrNull() == expected }
        assertEquals(expected, shown())
    }

    /**
     * Prefix match over the visible texts of the activity and its open dialog; on failure the
     * message lists those texts.
     */
    private fun await(text: String) = assertTrue(app.screen().toString(), app.settle { app.screen().any { it.startsWith(text) } })

    /** The bars the screen gave a chart: per data set, the first value of each bar. */
    private fun bars(chart: BarChart): List<List<Float>> = chart.data.dataSets.map { set -> set.entries.map { it.yVals[0] } }

    /** The bar of this month in a chart of one data set per year, the last year last month's. */
    private fun bar(chart: BarChart, month: YearMonth) = bars(chart).let { it[it.size - 1 - (YearMonth.now().minusMonths(1).year - month.year)][month.monthValue - 1] }

    /**
     * Three-letter English month name, a space and the year; Locale.ENGLISH keeps it independent
     * of the default locale, matching the consumption screen's date line.
     */
    private fun period(monthsAgo: Long) = YearMonth.now().minusMonths(monthsAgo).let {
        it.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + it.year
    }

    @Test
    fun consumptionSummaryByAccountMeterAndMonth() {
        dashboard("All Postpaid Accounts")
        openTile("Electricity Consumption")
        val shown = { listOf(text(R.id.txtUserName), text(R.id.txtMeterNum), text(R.id.electricityConsumptionDate), text(R.id.txtConsumptionValue)) }
        // The all-accounts summary for last month: 790 = Home 610 + Chalet 180, the figures the
        // account rows below show.
        expect(listOf("All Accounts", "All Meters", period(1), "790.00"), shown)
        // Position 2 of the account spinner is the Chalet account and position 1 the Home account,
        // as the expectations after each pick show.
        pick(R.id.spinnerBillConsumptionAccountSelect, 2)
        expect(listOf("Ahmad Saleh - Chalet", "All Meters", period(1), "180.00"), shown)
        // Meter position 2 is 7100000014, the replaced meter, which read nothing last month.
        pick(R.id.spinnerBillConsumptionMeterSelect, 2)
        expect(listOf("Ahmad Saleh - Chalet", "7100000014", period(1), "0.00"), shown)
        // This arrow steps one month further back (period(2), 35.00), and the other arrow returns
        // to last month.
        click(R.id.imgShowNextConsumption)
        expect(listOf("Ahmad Saleh - Chalet", "7100000014", period(2), "35.00"), shown)
        click(R.id.imgShowPreviousConsumption)
        expect(listOf("Ahmad Saleh - Chalet", "7100000014", period(1), "0.00"), shown)
        pick(R.id.spinnerBillConsumptionAccountSelect, 1)
        expect(listOf("Ahmad Saleh - Home", "-", period(1), "610.00"), shown)

        // Back returns to the postpaid dashboard, where the water tile opens the same summary for
        // fresh water.
        app.activity!!.onBackPressed()
        app.settle { screen() is HomePostpaidFragment }
        openTile("Fresh Water")
        expect(listOf("14.00", "Imperial Gallons")) { listOf(text(R.id.txtConsumptionValue), text(R.id.txtConsumptionUnit)) }
    }

    @Test
    fun consumptionGraphByAccountAndMeter() {
        val last = YearMonth.now().minusMonths(1)
        dashboard("All Postpaid Accounts")
        openTile("Electricity Graph")
        val chart = { screen().view!!.findViewById<BarChart>(R.id.barchart) }
        // bar() takes the last data set for the year of last month and one set earlier per year
        // back; within a set, entry monthValue - 1, so last month's bar is in the last set.
        expect(790f) { bar(chart(), last) }
        // A header row of the years, then a row per month
        val table = rows(R.id.rv_consumption_values)
        // One header row plus one row per month makes 13; the header starts with Period and ends
        // with the year of last month.
        assertEquals(listOf("Period", "Year ${last.year}", 13), listOf(table[0][0], table[0].last(), table.size))
        pick(R.id.spinner_select_account, 2)
        expect(180f) { bar(chart(), last) }
        pick(R.id.spinner_select_meter, 2)
        // The replaced meter: 35 two months ago and 0 last month, the same figures as the summary
        // screen's arrows.
        expect(listOf(35f, 0f)) { listOf(bar(chart(), last.minusMonths(1)), bar(chart(), last)) }
        // The spinner's only TextView shows the chosen meter's number.
        assertEquals("7100000014", texts(screen().view!!.findViewById(R.id.spinner_select_meter)).single())
    }

    @Test
    fun graphOfEachMeterOfAOneAccountCustomer() {
        // Khalid Omar's only account has two meters (700 + 575 last month)
        val last = YearMonth.now().minusMonths(1)
        val chart = { screen().view!!.findViewById<BarChart>(R.id.barchart) }
        // This customer has one account with two meters.
        app.login("289131310001", "pass131")
        // The login leads to one more started activity for the dashboard, which follow starts.
        app.follow()
        app.settle { runCatching { tiles().isNotEmpty() }.getOrDefault(false) }
        openTile("Electricity Graph")
        // All meters together: 700 + 575 = 1275.
        expect(1275f) { bar(chart(), last) }
        // Position 0 of the meter spinner is the all-meters row, 1 and 2 the two meters.
        pick(R.id.spinner_select_meter, 1)
        expect(700f) { bar(chart(), last) }
        pick(R.id.spinner_select_meter, 2)
        expect(575f) { bar(chart(), last) }
    }

    @Test
    fun graphOfAllAccountsOverFiveYears() {
        // Rana Adel's villa was read for 50 months (five years or more), her shop for the last three
        val last = YearMonth.now().minusMonths(1)
        // Distinct calendar years in the last 50 months: five, or six when the 50 months begin in
        // a December; the chart has one data set per year.
        val years = (50L downTo 1).map { YearMonth.now().minusMonths(it).year }.distinct().size
        val chart = { screen().view!!.findViewById<BarChart>(R.id.barchart) }
        app.login("289161610001", "pass161")
        app.settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        app.follow()
        app.settle { runCatching { tiles().any { it.menueGraphData != null } }.getOrDefault(false) }
        openTile("Electricity Graph")
        // The set count and last month's total for all accounts, 600, are checked together.
        expect(listOf(years, 600f)) { listOf(bars(chart()).size, bar(chart(), last)) }
    }

    @Test
    fun graphYearFilterOfEachAccountAndMeter() {
        // The villa was read for 25 months (three years), the farm for the last three
        fun years(months: Long) = (months downTo 1).map { YearMonth.now().minusMonths(it).year.toString() }.distinct()
        // Opens the year filter and reads each of its rows' first text.
        val filter = { click(R.id.imgFilterYears); rows(R.id.rv_consumption_values_filter).map { it[0] } }
        nadia()
        openTile("Electricity Graph")
        // The account spinner is only picked once the chart holds data.
        app.settle { runCatching { screen().view!!.findViewById<BarChart>(R.id.barchart).data != null }.getOrDefault(false) }
        pick(R.id.spinner_select_account, 1)
        // The filter offers All, then each year covered by the 25 months, oldest first.
        assertEquals(listOf("All") + years(25), filter())
        pick(R.id.spinner_select_account, 2)
        // The other account's last three months give its years only.
        assertEquals(listOf("All") + years(3), filter())
        // Feed-in of the villa's meter 7100007011 lists the years alone; each row shows its year
        pick(R.id.spinner_select_account, 1)
        pick(R.id.spinner_select_meter, 1)
        // Waits until the chosen meter's last-month bar, 700, is drawn before switching to
        // feed-in.
        app.settle { runCatching { bar(screen().view!!.findViewById(R.id.barchart), YearMonth.now().minusMonths(1)) }.getOrNull() == 700f }
        click(R.id.btnGraphFeedIn)
        // Feed-in's filter has no All row, so position i holds the i-th year, oldest first;
        // picking it limits the table header to that single year.
        years(25).forEachIndexed { position, year ->
            click(R.id.imgFilterYears)
            row(screen().view!!, R.id.rv_consumption_values_filter, position).performClick()
            assertEquals(listOf("Period", "Year $year"), rows(R.id.rv_consumption_values)[0])
        }
    }

    @Test
    fun recentConsumptionOfSmartMeters() {
        dashboard("All Postpaid Accounts")
        openTile("Recent Consumption")
        // A notice dialog comes first and must be dismissed before the spinner can be used.
        await("Recent consumption is shown for smart meters only.")
        app.tap("OK")
        // Position 1 is the account with the smart meter.
        pick(R.id.spinner_select_account, 1)
        // The smart meter's last seven days, oldest first
        expect(listOf(listOf(6.0f, 7.3f, 6.9f, 5.5f, 6.4f, 7.1f, 5.8f))) { bars(screen().view!!.findViewById(R.id.rv_graph)) }
        // Yesterday as two-digit day and short month in the default locale, the format the table
        // shows.
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MMM", Locale.getDefault()))
        // Row 0 is the header and row 7 the last of the seven days; its 5.80 is the last bar's
        // 5.8.
        assertEquals(listOf(listOf("Date", "Consumption"), listOf(yesterday, "5.80")), rows(R.id.rv_consumption_values).let { listOf(it[0], it[7]) })
    }

    @Test
    fun recentConsumptionOfTheSecondMeter() {
        nadia()
        // Switches the dashboard to the villa alone, whose meters the recent-consumption screen
        // lists.
        pickAccount("Nadia Fares - Villa")
        openTile("Recent Consumption")
        // Three spinner rows: row 0 and the two meters of the electricity division listed first.
        app.settle { screen().view?.findViewById<Spinner>(R.id.spinnerMeter)?.adapter?.count == 3 }
        // Electricity meter 7100007012, not the second water meter
        pick(R.id.spinnerMeter, 2)
        // This meter's seven daily values, falling by 0.1 a day, oldest first.
        expect(listOf(listOf(3.8f, 3.7f, 3.6f, 3.5f, 3.4f, 3.3f, 3.2f))) { bars(screen().view!!.findViewById(R.id.rv_graph)) }
        // Fresh water tapped: its meters are listed, and its second meter, 7200007012, is drawn
        row(screen().view!!, R.id.rv_divisions, 1).findViewById<View>(R.id.division).performClick()
        val meters = screen().view!!.findViewById<Spinner>(R.id.spinnerMeter).adapter
        // Row 0 is skipped; rows 1 and 2 hold the two water meter numbers.
        assertEquals(listOf("7200007011", "7200007012"), (1 until meters.count).map { meters.getItem(it) })
        pick(R.id.spinnerMeter, 2)
        expect(listOf(listOf(9.8f, 9.7f, 9.6f, 9.5f, 9.4f, 9.3f, 9.2f))) { bars(screen().view!!.findViewById(R.id.rv_graph)) }
    }

    @Test
    fun waterOfAnAccountWithNoWaterMeterShowsNoFigures() {
        // Nadia Fares' villa has water meters, her farm none
        nadia()
        openTile("Fresh Water")
        val shown = { listOf(text(R.id.txtUserName), text(R.id.electricityConsumptionDate), text(R.id.txtConsumptionValue)) }
        // The summary opens on all accounts before any pick.
        expect("All Accounts") { text(R.id.txtUserName) }
        pick(R.id.spinnerBillConsumptionAccountSelect, 1)
        // All accounts showed the villa's figures too: its own answer brings the meter list
        app.settle { screen().view!!.findViewById<View>(R.id.rltv_select_meter_id).isShown }
        expect(listOf("Nadia Fares - Villa", period(1), "24.00"), shown)
        pick(R.id.spinnerBillConsumptionAccountSelect, 2)
        // The farm has no water meter, so the date and the figure stay empty.
        expect(listOf("Nadia Fares - Farm", "", ""), shown)
    }

    @Test
    fun waterConsumptionPeriodInArabic() {
        app.login("289010101234", "pass12")
        // The settings icon sits in the activity, not in the fragment.
        app.activity!!.findViewById<View>(R.id.rltv_imgSettings).performClick()
        app.settle { screen() is SettingsFragment }
        // Settings row 1 opens the language choice.
        row(screen().view!!, R.id.rv_home, 1).performClick()
        app.settle { screen().view?.findViewById<View>(R.id.radioLanguageArabic) != null }
        // Choosing Arabic restarts into a new activity, which follow starts.
        click(R.id.radioLanguageArabic)
        app.follow()
        // Waits for the reloaded account list before picking from it.
        app.settle { BalanceChargesDashboard.accountListSelected.any { it.accountName == "Ahmad Saleh - Home" } }
        pickAccount("Ahmad Saleh - Home")
        // Tile labels are translated, so the label is read from the string resource.
        openTile(app.activity!!.getString(R.string.fresh_water))
        // The meter list comes with the account's summary
        app.settle { screen().view!!.findViewById<View>(R.id.rltv_select_meter_id).isShown }
        val month = YearMonth.now().minusMonths(1)
        // Full Arabic month name from java.time, a space and the year as a Kotlin Int in Western
        // digits.
        assertEquals(listOf(month.month.getDisplayName(TextStyle.FULL, Locale("ar")) + " " + month.year, "14.00"),
            listOf(text(R.id.electricityConsumptionDate), text(R.id.txtConsumptionValue)))
    }

    @Test
    fun dashboardConsumptionAndGraphTiles() {
        val last = YearMonth.now().minusMonths(1)
        dashboard("All Postpaid Accounts")
        fun tile(label: String) = tiles().first { it.menueLabel == label }
        // Finds the tile's row in the home list and reads last month's bar of the small chart
        // inside it.
        fun graph(label: String) = bar(row(screen().view!!, R.id.rv_home, tiles().indexOf(tile(label))).findViewById(R.id.imgConsumptionGraph), last)
        // Amounts carry their units: KWH for electricity, IG for fresh water.
        assertEquals(listOf("790.00 KWH", "14.00 IG"), listOf(tile("Electricity Consumption").menueTextAmount, tile("Fresh Water").menueTextAmount))
        assertEquals(790f, graph("Electricity Graph"))
        assertEquals(14f, graph("Fresh Water Graph"))

        pickAccount("Ahmad Saleh - Chalet")
        assertEquals("180.00 KWH", tile("Electricity Consumption").menueTextAmount)
        assertEquals(180f, graph("Electricity Graph"))
        // The Chalet has no water meter, so no fresh-water tile is listed.
        assertTrue(tiles().none { it.menueLabel.startsWith("Fresh Water") })
        // Each selection's consumption is kept in the local cache
        val cache = (screen() as HomePostpaidFragment).mewAppRoomDb.apiHeaderDao()
        // Read on the io scheduler and blocked on; single() requires exactly one cached entry for
        // the key.
        fun cached(ca: String) = cache.getConsumptionDashboardResponse(ca, 2).subscribeOn(Schedulers.io()).blockingGet().single().data!!.listDivisions
        assertEquals("790.00", cached("").first { it.division == "EL" }.aggregateConsumption)
        // The Chalet's own entry has one division with its 180.00.
        assertEquals("180.00", cached("100000000012").single().aggregateConsumption)
    }

    /** From the postpaid dashboard of the Home account, opens Update Meter Reading: its EL (018420) and FW (03120) meters. */
    private fun readingsOfHome() {
        openTile("Update Meter Reading")
        // The Home account lists two meters: electricity first, then water.
        app.settle { screen().view?.findViewById<RecyclerView>(R.id.rv_meter_details)?.adapter?.itemCount == 2 }
    }

    /**
     * Types into the reading field of that meter's row.
     */
    private fun type(meter: Int, reading: String) =
        row(screen().view!!, R.id.rv_meter_details, meter).findViewById<TextView>(R.id.txt_pin_entry).setText(reading)

    /**
     * Reads back the reading field of that meter's row.
     */
    private fun reading(meter: Int) = row(screen().view!!, R.id.rv_meter_details, meter).findViewById<TextView>(R.id.txt_pin_entry).text.toString()

    @Test
    fun meterReadingSubmittedEstimatedAndConfirmed() {
        dashboard("Ahmad Saleh - Home")
        readingsOfHome()
        // Only the first meter is typed, so submitting asks for every reading.
        type(0, "018500")
        click(R.id.btn_submit)
        await("Please enter a reading for every meter.")
        app.tap("OK")
        // 03130 - 03120 = 10 IG and 018500 - 018420 = 80 KWH, so the estimate is 0.160 + 0.008 =
        // 0.168 KD.
        type(1, "03130")
        click(R.id.btn_submit)
        // 80 KWH at 0.002 and 10 IG at 0.0008
        expect(listOf("Estimated bill for 80.00 KWH, 10.00 IG", "0.168 KD")) { listOf(text(R.id.estimatedTitle_tv), text(R.id.invoice_amount_kd)) }
        click(R.id.btn_accept)
        await("Your meter reading has been updated. Invoice amount: 0.168, invoice number: INV")
        app.tap("OK")
        app.settle { screen() is HomePostpaidFragment }
        pickAccount("Ahmad Saleh - Home")
        // The first tile's amount grows by the invoice's 0.168; the next test shows the same base
        // with 0.368.
        assertEquals("22.168", tiles()[0].menueTextAmount)
    }

    @Test
    fun publicUsersReadingIsTakenAtOnce() {
        // A public user has no estimate to accept (Head office - Annex, last 0310050)
        app.login("2000000301", "pub12345", 1)
        // The public dashboard is ready once this text is shown.
        app.settle { "Save energy" in app.screen() }
        fun annex() {
            // Opens the account chooser dialog and filters it by the search text.
            click(R.id.headerCardView)
            app.settle { app.dialog() != null }
            app.dialog()!!.findViewById<TextView>(R.id.etSearchFaqs).text = "annex"
            app.settle { "Head office - Annex" in app.screen() }
            // The found TextView may not be clickable itself, so the loop climbs to the nearest
            // parent with a click listener.
            var v = ArrayList<View>().also { app.dialog()!!.window!!.decorView.findViewsWithText(it, "Head office - Annex", View.FIND_VIEWS_WITH_TEXT) }[0]
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
            app.tap("OK")
        }
        annex()
        openTile("Update Meter Reading")
        // This account has one meter.
        app.settle { screen().view?.findViewById<RecyclerView>(R.id.rv_meter_details)?.adapter?.itemCount == 1 }
        // 0310550 - 0310050 = 500 KWH, which at 0.020 is 10.000 KD.
        type(0, "0310550")
        click(R.id.btn_submit)
        await("Your reading was accepted.")
        app.tap("OK")
        openTile("Update Meter Reading")
        // The reading's date is shown as day/month/year, today.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // Reopening the screen shows the accepted reading as the meter's last one.
        expect(listOf("0310550", today)) { row(screen().view!!, R.id.rv_meter_details, 0).let { listOf(it.findViewById<TextView>(R.id.txtMeterReadingCountVal).text.toString(), it.findViewById<TextView>(R.id.txtMeterReadingDateVal).text.toString()) } }
        // 500 KWH at 0.020 billed
        app.activity!!.onBackPressed()
        // Picking the account again reloads its balance.
        annex()
        await("320.500 KD")
    }

    @Test
    fun meterReadingRulesAndRejection() {
        dashboard("Ahmad Saleh - Home")
        readingsOfHome()
        // 018400 is below the last reading 018420; the message names the meter and that reading.
        type(0, "018400")
        type(1, "03130")
        click(R.id.btn_submit)
        await("The reading of meter 7100000011 is lower than the last one (018420).")
        app.tap("OK")
        // Dismissing the message returns to the dashboard.
        app.settle { screen() is HomePostpaidFragment }

        readingsOfHome()
        type(0, "018500")
        type(1, "03130")
        click(R.id.btn_submit)
        // A valid pair leads to the estimate screen, where it is rejected this time.
        app.settle { screen() is MeterReadingEstimateFragment }
        click(R.id.btn_reject)
        await("The reading was not submitted.")
        app.tap("OK")
        // The rejected reading is shown again; the corrected one is estimated and billed
        expect("018500") { reading(0) }
        // 018600 - 018420 = 180 KWH; with the water's 10 IG that is 0.360 + 0.008 = 0.368 KD.
        type(0, "018600")
        click(R.id.btn_submit)
        expect("Estimated bill for 180.00 KWH, 10.00 IG") { text(R.id.estimatedTitle_tv) }
        click(R.id.btn_accept)
        await("Your meter reading has been updated. Invoice amount: 0.368")
        app.tap("OK")
        app.settle { screen() is HomePostpaidFragment }
        pickAccount("Ahmad Saleh - Home")
        // The same base as in the accepted-estimate test, plus 0.368.
        assertEquals("22.368", tiles()[0].menueTextAmount)
    }

    /** Opens the meter drop-down, types the query and taps the suggestion at this position. */
    private fun pickMeter(query: String, position: Int) {
        // Opens the drop-down, then types the query into its auto-complete field.
        click(R.id.text_tv)
        screen().view!!.findViewById<TextView>(R.id.auto_complete_tv).text = query
        // Runs the looper for a second so the suggestions are filtered and the popup shown.
        app.settle(1000) { false }
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // Clicks the suggestion through the newest popup's list, with a view the adapter builds
        // for that position.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    @Test
    fun meterReadingOfOneMeterPickedInTheDropDown() {
        dashboard("Ahmad Saleh - Home")
        readingsOfHome()
        val submit = { screen().view!!.findViewById<View>(R.id.btn_submit).visibility }
        // The only suggestion for "72" is the water meter: its reading is typed, not yet submitted
        pickMeter("72", 0)
        // With one meter picked, a single row is listed and the submit button is hidden.
        assertEquals(listOf(View.GONE, 1), listOf(submit(), screen().view!!.findViewById<RecyclerView>(R.id.rv_meter_details).adapter!!.itemCount))
        type(0, "03130")
        // An empty query's first suggestion brings back every meter and the submit button.
        pickMeter("", 0)
        assertEquals(View.VISIBLE, submit())
        // The reading typed while one meter was shown stays on the water row; the electricity row
        // is empty.
        assertEquals(listOf("", "03130"), listOf(reading(0), reading(1)))
    }

    @Test
    fun meterReadFromPhoto() {
        dashboard("Ahmad Saleh - Home")
        readingsOfHome()
        val activity = app.activity!!
        // The camera icon of the electricity row asks for permissions before the camera opens.
        row(screen().view!!, R.id.rv_meter_details, 0).findViewById<View>(R.id.img_reading_capture).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // 0 is PackageManager.PERMISSION_GRANTED for both permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
        // The instruction comes first on the screen.
        expect("Photograph the meter so that its 6 digits fill the picture.") { app.screen()[0] }
        // The device's camera app takes the photo; the OCR stand-in finds no text in it
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The photo is asked of the device's camera app through an image-capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // A small blank bitmap in the data extra, the thumbnail form of the camera's result.
        val photo = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The check prompt is the second text on the screen, and the reading field is empty
        // because no digits were found.
        expect(listOf("Check the reading taken from the photo (6 digits).", "")) { listOf(app.screen()[1], text(R.id.etMeterReadingTaken)) }
        screen().view!!.findViewById<TextView>(R.id.etMeterReadingTaken).text = "018555"
        click(R.id.btnConfirmReading)
        // Confirming copies the edited reading into the electricity row.
        expect("018555") { reading(0) }
        type(1, "03130")
        click(R.id.btn_submit)
        // 018555 - 018420 = 135 KWH.
        expect("Estimated bill for 135.00 KWH, 10.00 IG") { text(R.id.estimatedTitle_tv) }
    }
}
