/*
 * Tests the history, statement and receipt flows under Robolectric, from the dashboard to the PDF
 * that ViewBill shows. The storage permission is granted before each test so downloads run without
 * a prompt; one test denies it instead. The helpers act on the fragment in R.id.fragment_main.
 * tile calls the home's onItemClick by index, and tapRow and click tap views, each followed by a
 * settle wait. rows lays out a RecyclerView at a fixed size so its view holders exist, and then
 * collects each row's non-blank texts. pick drives the date dialog, and pdfText reads the shown
 * file's bytes to check what it says.
 */
package com.evterex.mewpay.jobs

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment
import com.evterex.mewpay.ui.viewbill.ViewBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * History, statements and receipts, from the dashboard through the lists to the PDF
 * shown in ViewBill. The customer 289010101234 has postpaid 100000000011 (bills unpaid, partly
 * paid and paid) and 100000000012, and prepaid 100000000013 (two recharges); 289050500011 has
 * prepaid 100000005011 and 100000005012 (one payment).
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with its own driver,
     * which stop() ends afterwards.
     */
    private val app = AppDriver()

    /**
     * Runs before each test, so the download paths go straight to saving unless a test denies the
     * permission again.
     */
    @Before
    fun freshDevice() {
        // The user allowed the app to write files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = app.stop()

    @Test
    fun billHistoryListsTheChosenAccountsBillsAndShowsOne() {
        postpaidHistory("100000000012")
        // drop(1) discards each row's first text, so only the invoice and the amount are compared,
        // newest invoice first.
        assertEquals(listOf(listOf("Invoice: INV1000120002", "4.350 KD"), listOf("Invoice: INV1000120001", "4.400 KD")),
            rows(R.id.rv_payment_history).map { it.drop(1) })
        openRow(R.id.rv_payment_history, 0)
        assertTrue(app.screen().containsAll(listOf("Bill", "Download", "Email")))
        // The bill opened from row 0 must be the first invoice listed.
        assertTrue(pdfText().contains("Invoice INV1000120002"))
    }

    @Test
    fun billHistoryFiltersByStatusAndDateRange() {
        postpaidHome()
        tile("Transaction History")
        // A search that hides the account tapped first leaves the shown match to be picked
        tapRow("100000000012")
        app.dialog()!!.findViewById<EditText>(R.id.etSearchFaqs).setText("0011")
        app.tap("OK")
        app.settle { rows(R.id.rv_payment_history).isNotEmpty() }
        assertEquals(3, rows(R.id.rv_payment_history).size)
        // The filter options offer status choices. Each tap narrows the list to the bill of that
        // status.
        click(R.id.btn_filter_options)
        app.tap("Paid")
        assertEquals(listOf("Invoice: INV1000110001"), rows(R.id.rv_payment_history).map { it[1] })
        app.tap("Unpaid")
        assertEquals(listOf("Invoice: INV1000110003"), rows(R.id.rv_payment_history).map { it[1] })
        app.tap("Partly paid")
        assertEquals(listOf("Invoice: INV1000110002"), rows(R.id.rv_payment_history).map { it[1] })

        click(R.id.btn_date_range)
        // Tapping the end date with no start date shows a message instead of a date dialog. OK
        // dismisses it.
        click(R.id.rltv_end_date_range)
        assertTrue(app.screen().contains("Please select the start date first."))
        app.tap("OK")
        val today = LocalDate.now()
        // From the first of the month to today, only the unpaid bill remains.
        pick(R.id.rltv_start_date_range, today.withDayOfMonth(1))
        pick(R.id.rltv_end_date_range, today)
        assertTrue(app.settle { rows(R.id.rv_payment_history).size == 1 })
        assertEquals("Invoice: INV1000110003", rows(R.id.rv_payment_history)[0][1])

        // A row of the filtered list opens its own bill
        pick(R.id.rltv_start_date_range, today.minusMonths(3))
        pick(R.id.rltv_end_date_range, today)
        click(R.id.btn_filter_options)
        app.tap("Paid")
        openRow(R.id.rv_payment_history, 0)
        assertTrue(pdfText().contains("Invoice INV1000110001"))
    }

    @Test
    fun paymentHistoryListsPaymentsAndOpensTheReceiptPdf() {
        postpaidHistory("100000000011")
        click(R.id.btn_transaction_payments)
        // The wait's result is not asserted, so the assertEquals below is the check that two rows
        // arrived.
        app.settle { top() is TransactionHistoryPaymentsFragment && rows(R.id.rv_payment_history).size == 2 }
        // Index 2 is the third non-blank text of each row, which holds the amount.
        assertEquals(listOf("26.700 KD", "12.600 KD"), rows(R.id.rv_payment_history).map { it[2] })
        openRow(R.id.rv_payment_history, 0) { it is RechargeReceiptFragment }
        val receipt = app.screen()
        assertTrue(receipt.containsAll(listOf("Payment Receipt", "Contract Number", "100000000011", "26.700 KD")))
        // The receipt number is the screen text right after its "Receipt Number" label. The
        // downloaded PDF must name it.
        val receiptNo = receipt[receipt.indexOf("Receipt Number") + 1]
        click(R.id.download_btn)
        app.settle { top() is ViewBill }
        assertTrue(pdfText().contains("Payment receipt $receiptNo"))
    }

    @Test
    fun prepaidPaymentHistoryOfAnAccountWithoutPaymentsSaysSo() {
        prepaidServices()
        // Row 4 of the balance and recharge services opens the prepaid payment history.
        openRow(R.id.rvBillServices, 4) { it is TransactionHistoryPaymentsPrePaidFragment }
        assertTrue(app.settle { app.screen().contains("No records found") })
    }

    @Test
    fun prepaidPaymentHistoryShowsTheAccountPickedInThePopup() {
        prepaidServices("289050500011", "pass55", "100000005011")
        openRow(R.id.rvBillServices, 4) { it is TransactionHistoryPaymentsPrePaidFragment }
        // The popup changes the account from the one picked in the accounts list to the second
        // prepaid account, which has one payment.
        tapRow("100000005012")
        app.tap("OK")
        assertTrue(app.settle { rows(R.id.rv_payment_history).map { it[2] } == listOf("2.500 KD") })
    }

    @Test
    fun rechargeHistoryListsRechargesAndOpensTheReceiptPdf() {
        app.login("289010101234", "pass12", 0)
        tile("Recharge History")
        app.settle { top() is RechargeHistoryFragment && rows(R.id.rv_recharge_history).size == 2 }
        assertEquals(listOf("10.000 KD", "5.000 KD"), rows(R.id.rv_recharge_history).map { it[2] })
        openRow(R.id.rv_recharge_history, 1) { it is RechargeReceiptFragment }
        val receipt = app.screen()
        assertTrue(receipt.containsAll(listOf("Recharge History", "100000000013", "Voucher", "5.000 KD")))
        val receiptNo = receipt[receipt.indexOf("Receipt Number") + 1]
        click(R.id.download_btn)
        app.settle { top() is ViewBill }
        assertTrue(pdfText().contains("Recharge receipt $receiptNo"))
    }

    @Test
    fun rechargeHistoryOfAChosenRange() {
        app.login("289010101234", "pass12", 0)
        tile("Recharge History")
        app.settle { rows(R.id.rv_recharge_history).size == 2 }
        click(R.id.btn_date_range)
        val today = LocalDate.now()
        // A range without recharges: the list and the gateway's answer say so
        pick(R.id.rltv_start_date_range, today.minusDays(5))
        pick(R.id.rltv_end_date_range, today)
        assertTrue(app.settle { app.screen().containsAll(listOf("No records found", "No records were found.")) })
        app.tap("OK")
        // Back from a receipt, the list is still that of the range
        pick(R.id.rltv_start_date_range, today.minusDays(30))
        pick(R.id.rltv_end_date_range, today)
        openRow(R.id.rv_recharge_history, 0) { it is RechargeReceiptFragment }
        app.activity!!.onBackPressed()
        assertTrue(app.settle { top() is RechargeHistoryFragment && rows(R.id.rv_recharge_history).map { it[2] } == listOf("10.000 KD") })
    }

    @Test
    fun accountStatementListsMonthsOfTheRangeAndOpensOne() {
        postpaidHome()
        tile("Bill Payment")
        openRow(R.id.rvBillServices, 4) { it is FinancialStatementFragment }
        val today = LocalDate.now()
        // The first day of the previous month. The range then spans two months, listed newest
        // first.
        val lastMonth = today.minusMonths(1).withDayOfMonth(1)
        pick(R.id.rltv_start_date_range, lastMonth)
        pick(R.id.rltv_end_date_range, today)
        app.settle { rows(R.id.rv_financial_statement).isNotEmpty() }
        val ym = DateTimeFormatter.ofPattern("yyyyMM")
        // Each row's first text is "1" followed by yyyyMM. If today is in month M, the rows are 1
        // plus M's yyyyMM, then 1 plus the previous month's.
        assertEquals(listOf("1" + today.format(ym), "1" + lastMonth.format(ym)), rows(R.id.rv_financial_statement).map { it[0] })
        openRow(R.id.rv_financial_statement, 1)
        // Row 1 is the previous month. Its PDF names that month as MM/yyyy.
        assertTrue(pdfText().contains("Statement " + lastMonth.format(DateTimeFormatter.ofPattern("MM/yyyy"))))
    }

    @Test
    fun prepaidStatementRowDownloadsTheWholeRange() {
        prepaidServices()
        openRow(R.id.rvBillServices, 3) { it is FinancialStatementFragment }
        val today = LocalDate.now()
        val from = today.minusDays(60)
        pick(R.id.rltv_start_date_range, from)
        pick(R.id.rltv_end_date_range, today)
        app.settle { rows(R.id.rv_financial_statement).isNotEmpty() }
        openRow(R.id.rv_financial_statement, 0)
        val show = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // The prepaid statement row yields one PDF for the whole picked range, from 60 days ago to
        // today, as dd/MM/yyyy.
        assertTrue(pdfText().contains("Account statement " + from.format(show) + " - " + today.format(show)))
        // This viewer shows Bill and Download first and has no Email button.
        assertEquals(listOf("Bill", "Download"), app.screen().take(2))
        assertFalse(app.screen().contains("Email"))
    }

    @Test
    fun viewedPdfIsSavedToDownloadsOnceAndMailedByTheServer() {
        postpaidHistory("100000000012")
        openRow(R.id.rv_payment_history, 0)
        val file = File((top() as ViewBill).fileData.filePath!!)
        // While it is only being viewed, the PDF sits in the app's own external files directory.
        assertTrue(file.exists() && file.parentFile == app.activity!!.getExternalFilesDir(null))
        click(R.id.download_btn)
        assertEquals("Saved in downloads", ShadowToast.getTextOfLatestToast())
        // Downloading moves the file: it leaves the app directory and appears under the public
        // Downloads directory with the same name.
        assertFalse(file.exists())
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.name).exists())
        click(R.id.download_btn)
        // A second download of the same file only reports that it is already saved.
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast())
        click(R.id.email_btn)
        // The server sends the mail and answers with a masked address, which is shown on screen.
        assertTrue(app.settle { app.screen().contains("The document was sent to a***h@mail.example.") })
    }

    @Test
    fun downloadWaitsForTheStoragePermission() {
        // Undoes the grant made before each test, so the download has to ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.login("289010101234", "pass12", 0)
        tile("Recharge History")
        app.settle { rows(R.id.rv_recharge_history).size == 2 }
        openRow(R.id.rv_recharge_history, 0) { it is RechargeReceiptFragment }
        click(R.id.download_btn)
        // The last request the activity made must be for exactly the write permission. The receipt
        // stays on screen while it waits.
        val asked = shadowOf(app.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        assertTrue(top() is RechargeReceiptFragment)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Granting in the shadow and then delivering the result by hand resumes the held download,
        // which opens ViewBill.
        app.activity!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(app.settle { top() is ViewBill })
        assertTrue(pdfText().contains("Recharge receipt"))
    }

    /**
     * Gives null rather than throwing when no MainActivity is current, so settle conditions can
     * call it at any time.
     */
    private fun top(): Fragment? = (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.fragment_main)

    private fun click(id: Int) {
        // The target view must be inside the current fragment's view. The fixed wait lets the
        // click's work run.
        top()!!.view!!.findViewById<View>(id).performClick()
        app.settle(1000) { false }
    }

    /** The customer's dashboard for both postpaid accounts, picked from the account list. */
    private fun postpaidHome() {
        app.login("289010101234", "pass12", 0)
        // Waits for the prepaid account number, which shows that the dashboard has loaded, before
        // the account list is opened with Select.
        app.settle { "100000000013" in app.screen() }
        tapRow("Select")
        tapRow("All Postpaid Accounts")
        app.tap("OK")
        app.follow()
        app.settle { top() is HomePostpaidFragment && "All Postpaid Accounts" in app.screen() }
    }

    /** The bill and recharge services of the prepaid account, from the account list. */
    private fun prepaidServices(id: String = "289010101234", secret: String = "pass12", account: String = "100000000013") {
        app.login(id, secret, 0)
        tile("View Accounts")
        tapRow(account)
        tapRow("Services")
        tapRow("Balance & Recharge")
    }

    private fun postpaidHistory(account: String) {
        postpaidHome()
        tile("Transaction History")
        app.settle { app.screen().contains(account) }
        tapRow(account)
        app.tap("OK")
        app.settle { rows(R.id.rv_payment_history).isNotEmpty() }
    }

    /** Taps the dashboard tile with the label. */
    private fun tile(label: String) {
        val home = top()!!
        // The home's tile list is private. Each label is read through reflection with
        // getMenueLabel, the name as it stands.
        val tiles = home.javaClass.getDeclaredField("menuTitles").also { it.isAccessible = true }.get(home) as List<*>
        fun labels() = tiles.map { it!!.javaClass.getMethod("getMenueLabel").invoke(it) }
        app.settle { label in labels() }
        (home as OnItemClickListener).onItemClick(labels().indexOf(label))
        // A tile either replaces the fragment or opens a dialog, such as an account picker, so
        // either ends the wait.
        app.settle { top() !== home || ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    /** Taps the row showing the text: the nearest view around it that takes taps. */
    private fun tapRow(text: String) {
        app.settle { app.screen().contains(text) }
        val roots = listOfNotNull(app.dialog()?.window?.decorView, app.activity?.window?.decorView)
        // The open dialog's tree is searched before the activity's, so a picker's rows win over
        // the screen behind it.
        var view = roots.firstNotNullOfOrNull { find(it, text) } ?: throw AssertionError("No \"$text\" on screen: " + app.screen())
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        app.settle(1000) { false }
    }

    private fun find(view: View, text: String): View? {
        // A hidden view ends the search of its whole subtree, so text inside hidden parents is
        // never matched.
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun list(id: Int): RecyclerView {
        val list = top()!!.view!!.findViewById<RecyclerView>(id)
        // An unattached RecyclerView creates no view holders. Measuring at 1080 px wide, up to
        // 5000 px tall, and then laying it out binds the rows that fit. A row beyond that height
        // has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 5000)
        return list
    }

    /** The texts of each row of the list, when it is shown. */
    private fun rows(id: Int): List<List<String>> {
        // A list that is missing or hidden counts as empty. Settle conditions such as isNotEmpty
        // then keep waiting until it is shown.
        if (top()?.view?.findViewById<View>(id)?.isShown != true) return emptyList()
        val list = list(id)
        return (0 until (list.adapter?.itemCount ?: 0)).map { i ->
            val texts = ArrayList<String>()
            fun collect(v: View) {
                // Blank texts are skipped, so indexes such as it[2] count only the texts that are
                // present in a row.
                if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
                if (v is ViewGroup) for (k in 0 until v.childCount) collect(v.getChildAt(k))
            }
            collect(list.findViewHolderForAdapterPosition(i)!!.itemView)
            texts
        }
    }

    /** Taps a row of the list and waits for the screen it opens. */
    private fun openRow(id: Int, position: Int, opened: (Fragment?) -> Boolean = { it is ViewBill }) {
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Fails unless the expected screen opens, ViewBill by default. The extra wait lets it
        // finish loading before checks read it.
        assertTrue(app.settle { opened(top()) })
        app.settle(500) { false }
    }

    /** Picks a day in the date dialog that the view opens. */
    private fun pick(id: Int, day: LocalDate) {
        click(id)
        // The date view must have just opened a DatePickerDialog. Its months count from 0, so the
        // month value is lowered by one.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle(1000) { false }
    }

    /** The text of the PDF that ViewBill shows. */
    private fun pdfText(): String =
        File((top() as ViewBill).fileData.filePath!!).readBytes().toString(Charsets.ISO_8859_1)
}
