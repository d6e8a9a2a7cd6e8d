/*
 * Drives the information and tool screens end to end and asserts only on the texts the app renders
 * and the intents it starts. Each test reaches its screen along a real navigation path (home, then
 * the menu, headset or search icon) and waits with ui.until for the expected fragment. It then
 * works the screen's spinners, buttons and text fields through ScreenSteps. Actions that leave the
 * app, such as dialling, mail, contacts and social links, are read back in tap order through
 * ui.started. One AppDriver serves every helper of a test and is stopped after each test.
 */
package com.evterex.mewpay.jobs

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.search.SearchFragment
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.support.MewSupportFragment
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.understandbill.UnderstandBillFragment
import com.github.barteksc.pdfviewer.PDFView
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Information and tools: tariff view and calculator, tips, FAQ, support, understanding the bill
 * and the app-wide search. Dialer, mail, contacts and
 * browser are the device's apps: the tests see the intents the app hands them.
 */
@RunWith(RobolectricTestRunner::class)
class InformationTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own driver and no screen
     * state carries over.
     */
    private val app = AppDriver()
    /**
     * ScreenSteps wraps this same driver, so its navigation steps and the direct app calls act on
     * one running app.
     */
    private val ui = ScreenSteps(app)

    /**
     * Runs after every test, failing ones too, so a stopped driver never leaks into the next test.
     */
    @After
    fun stop() = app.stop()

    /** Home, then the menu icon: the services list. */
    private fun services(): View {
        ui.home()
        ui.main.findViewById<View>(R.id.rltv_imgMenu).performClick()
        // Returns the services screen's root only once ServicesFragment is on top; the !! fails
        // the test at once if that fragment has no view.
        return ui.until<ServicesFragment>().view!!
    }

    /**
     * Opens a service by the visible text of its row, so a renamed label fails the lookup instead
     * of tapping some other row.
     */
    private fun service(label: String) = ui.tapRow(ui.list(services(), R.id.rv_home), label)

    private fun support(): View {
        ui.home()
        ui.main.findViewById<View>(R.id.rltv_imgHeadFone).performClick()
        // The support menu is reached from the headset icon on the home header; callers look up
        // its list in the returned root.
        return ui.until<MewSupportFragment>().view!!
    }

    private fun search(): View {
        // The search icon is on the services screen, so services() has to run first to put it on
        // screen.
        services()
        ui.main.findViewById<View>(R.id.store_search).performClick()
        return ui.until<SearchFragment>().view!!
    }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        // Waiting after the click lets the screen finish reacting before the caller reads it.
        ui.wait()
    }

    @Test
    fun viewTariffShowsTheSlabsOfTheChosenGroupServiceAndDescription() {
        service("View Tariff")
        val tariff = ui.until<TariffViewFragment>().view!!
        // Both tariff groups are shown as tappable labels before any choice is made.
        assertTrue(app.screen().containsAll(listOf("Residential", "Government and commercial")))
        // Re-reads the list on every call because the rows change after each Calculate; trim drops
        // padding around the cell texts.
        fun slabs() = ui.texts(ui.list(tariff, R.id.rv_view_tarriff_details_list)).map { it.trim() }

        // Picks go by spinner position, so reordering the entries changes which type and
        // description the assertions below are about.
        ui.pick(tariff.findViewById<Spinner>(R.id.spinnerViewTarrifType), 1)
        ui.pick(tariff.findViewById<Spinner>(R.id.spinnerViewTarrifDescription), 1)
        click(tariff, R.id.btnViewTarifCalculate)
        // containsAll checks presence, not order, so the description header and the three slab
        // prices may sit anywhere in the list.
        assertTrue(slabs().containsAll(listOf("Electricity: Private housing", "0.002", "0.004", "0.006")))
        // A slab without a colour is shown too
        ui.pick(tariff.findViewById<Spinner>(R.id.spinnerViewTarrifDescription), 3)
        click(tariff, R.id.btnViewTarifCalculate)
        assertTrue(slabs().containsAll(listOf("Electricity: Farms", "0.003")))

        // The group switches by tapping its label; the wait lets the spinners reload for the new
        // group before positions are picked.
        app.tap("Government and commercial")
        ui.wait()
        ui.pick(tariff.findViewById<Spinner>(R.id.spinnerViewTarrifType), 2)
        ui.pick(tariff.findViewById<Spinner>(R.id.spinnerViewTarrifDescription), 1)
        click(tariff, R.id.btnViewTarifCalculate)
        assertTrue(slabs().containsAll(listOf("Fresh water: Government buildings", "0.0040")))
    }

    @Test
    fun tariffCalculatorPricesTheConsumptionSlabBySlabAndWantsAValue() {
        service("Tariff Calculator")
        val calc = ui.until<TariffCalculatorFragment>().view!!
        fun result() = ui.texts(ui.list(calc, R.id.rv_tarriff_calculator))
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerCalculateTariffType), 1)
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerCalculateTariffDescription), 1)

        // With the kWh field empty, Calculate must show a dialog instead of a result; OK closes it
        // so later clicks reach the screen.
        click(calc, R.id.btnCalculateTarrif)
        assertTrue(app.screen().contains("Please enter a value."))
        app.tap("OK")

        calc.findViewById<EditText>(R.id.etValueKwh).setText("4000")
        click(calc, R.id.btnCalculateTarrif)
        // For 4000 kWh the list holds two slab charges, 6.000 KD and 4.000 KD, and their sum
        // 10.000 KD on the total row.
        assertTrue(result().containsAll(listOf("6.000 KD", "4.000 KD", "Total for 4000 KWH", "10.000 KD")))
        // A slab without a colour is priced too
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerCalculateTariffDescription), 3)
        // The same 4000 kWh under description 3 must be priced again, giving a total of 12.000 KD.
        click(calc, R.id.btnCalculateTarrif)
        assertTrue(result().containsAll(listOf("Total for 4000 KWH", "12.000 KD")))

        // After the first spinner changes, type and description are picked again before the next
        // calculation.
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerTariffCalculator), 1)
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerCalculateTariffType), 1)
        ui.pick(calc.findViewById<Spinner>(R.id.spinnerCalculateTariffDescription), 1)
        calc.findViewById<EditText>(R.id.etValueKwh).setText("100")
        click(calc, R.id.btnCalculateTarrif)
        // 100 kWh under the new choice totals 2.000 KD.
        assertTrue(result().containsAll(listOf("Total for 100 KWH", "2.000 KD")))
    }

    @Test
    fun tipsShowTheTitleAndEveryTip() {
        service("General Instructions")
        ui.until<TipsFragment>()
        // Checks only screen text: the heading and each tip line.
        assertTrue(app.screen().containsAll(listOf("Save energy and water", "Set the air conditioner to 24 degrees.", "Fix dripping taps quickly.")))
    }

    @Test
    fun faqFiltersByCategoryAndBySearchText() {
        // FAQs is a row of the support menu list, not a separate icon.
        ui.tapRow(ui.list(support(), R.id.rv_home), "FAQs")
        val faqs = ui.until<FaqsFragment>().view!!
        // Only texts ending in "?" count, which leaves out the answers and any other texts in the
        // expandable list.
        fun questions() = ui.texts(ui.list(faqs, R.id.expandablePlaceHolder)).filter { it.endsWith("?") }
        // Four questions show with no filter; category position 3 leaves exactly one.
        assertEquals(4, questions().size)
        ui.pick(faqs.findViewById<Spinner>(R.id.spinnerFilterFaqs), 3)
        assertEquals(listOf("How do I submit a meter reading?"), questions())

        // Search is a toolbar menu item, clicked through the activity's shadow; the 500 ms wait
        // lets the search field appear.
        shadowOf(ui.main).clickMenuItem(R.id.action_search)
        ui.wait(500)
        assertTrue(faqs.findViewById<View>(R.id.etSearchFaqs).isShown)
        // Category position 1 is picked before typing, so the text search runs against that
        // category and not against position 3.
        ui.pick(faqs.findViewById<Spinner>(R.id.spinnerFilterFaqs), 1)
        faqs.findViewById<EditText>(R.id.etSearchFaqs).setText("password")
        ui.wait(500)
        assertEquals(listOf("How do I reset my password?"), questions())
        faqs.findViewById<EditText>(R.id.etSearchFaqs).setText("solar panels")
        ui.wait(500)
        // Text that matches no question replaces the list with the empty message.
        assertTrue(app.screen().contains("No data available"))
    }

    @Test
    fun supportCallsMailsAddsTheContactAndOpensSocialLinks() {
        val menu = ui.list(support(), R.id.rv_home)
        // The first text of each menu row, in the order shown.
        assertEquals(listOf("Call us", "Email us", "Add to Contacts", "FAQs", "Social Media"), ui.rows(menu).map { it[0] })
        // Called once to take the intents started so far, so the later reads hold only what the
        // taps below start.
        ui.started()

        ui.tapRow(menu, "Call us")
        // Call us opens a dialog listing numbers; the row with 152 chooses that number.
        ui.tapRow(ui.list(ShadowDialog.getLatestDialog().window!!.decorView, R.id.rv_select_mew_currency), "152")
        // The first call asks for the phone permission; once it is granted the chosen number is dialled
        val permission = shadowOf(ui.main).lastRequestedPermission
        // So far the only intent is the permission request; no call has been started.
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), ui.started().map { it.action })
        // The permission is granted and then reported to the activity by hand as the system would,
        // with 0 being PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permission.requestedPermissions)
        ui.main.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(0))
        ui.wait()
        ui.tapRow(menu, "Email us")
        ui.tapRow(menu, "Add to Contacts")
        ui.tapRow(menu, "Social Media")
        // Social Media opens a dialog of link icons; the Facebook icon starts a view intent.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.imgFacebookLink).performClick()
        val asked = ui.started()
        // Four intents in tap order: the call, mail as a view of a mailto URI, the contact insert
        // and the social link.
        assertEquals(listOf(Intent.ACTION_CALL, Intent.ACTION_VIEW, ContactsContract.Intents.Insert.ACTION, Intent.ACTION_VIEW), asked.map { it.action })
        // The contact insert carries no data URI, hence null in third place.
        assertEquals(listOf("tel:152", "mailto:care@utility.example", null, "https://facebook.example/utilityexample"), asked.map { it.data?.toString() })
        // The insert's rows hold the two phone numbers in the data1 column that ContactsContract
        // data rows use.
        assertEquals(listOf("152", "+96522000000"),
            asked[2].getParcelableArrayListExtra<android.content.ContentValues>(ContactsContract.Intents.Insert.DATA)!!.map { it.getAsString("data1") })
    }

    @Test
    fun searchListsTheAppsScreensFiltersThemAndOpensOne() {
        val search = search()
        fun titles() = ui.rows(ui.list(search, R.id.rv_home)).map { it[0] }
        // Before any text, the search lists eight screens in this order.
        assertEquals(listOf("Pay for others", "Transaction history", "Payment history", "Track requests", "View tariff",
            "Tariff calculator", "Account statement", "Understand your bill"), titles())

        search.findViewById<EditText>(R.id.etSearchFragment).setText("solar")
        ui.wait(500)
        assertTrue(app.screen().contains("No data available"))
        // "tariff" keeps both "View tariff" and "Tariff calculator", so the match ignores case.
        search.findViewById<EditText>(R.id.etSearchFragment).setText("tariff")
        ui.wait(500)
        assertEquals(listOf("View tariff", "Tariff calculator"), titles())
        ui.tapRow(ui.list(search, R.id.rv_home), "Tariff calculator")
        // Tapping a result has to open the screen it names.
        ui.until<TariffCalculatorFragment>()
    }

    @Test
    fun understandTheBillShowsTheBundledBill() {
        ui.tapRow(ui.list(search(), R.id.rv_home), "Understand your bill")
        val bill = ui.until<UnderstandBillFragment>().view!!
        // Only the view's type is checked here; the bill's content is read from the asset further
        // down.
        assertTrue(bill.findViewById<View>(R.id.web_view) is PDFView)
        // PDFView renders through native pdfium, which Robolectric cannot load; the file it is given
        // is read here instead.
        PDFBoxResourceLoader.init(ui.main)
        // use closes the document after the checks, even when an assertion fails.
        PDDocument.load(ui.main.assets.open("bill.pdf")).use {
            assertEquals(1, it.numberOfPages)
            assertTrue(PDFTextStripper().getText(it).startsWith("Understanding your bill"))
        }
    }
}
