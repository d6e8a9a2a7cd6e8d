package com.evterex.mewpay.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.baldiya.BaladiyaPostPaidPaymentMethodFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.installments.InstallmentsDetailsFragment
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.payothers.PayOthersStepTwoFragment
import com.evterex.mewpay.ui.payothers.prepaid.PayOthersPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.topup.TopupFragment
import com.evterex.mewpay.ui.viewbill.ViewBill
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * Payments: the customer `289010101234` from the login screen through the
 * dashboards, the payment screens and the stand-in's payment page, back to the balances.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp")
class PaymentsTest {
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    private fun top(): Fragment? = (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main)

    private fun <T : View> view(id: Int): T = top()!!.view!!.findViewById(id)

    /** Taps a view of the screen shown; a hidden one can't be tapped. */
    private fun click(id: Int) {
        val v = view<View>(id)
        assertTrue(v.javaClass.simpleName + " hidden: " + app.screen(), v.isShown)
        v.performClick()
        app.settle(300) { false }
    }

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun shows(vararg texts: String): Boolean = app.screen().let { s -> texts.all { it in s } }

    private inline fun <reified T : Fragment> reach(vararg texts: String): T {
        app.settle { top() is T && shows(*texts) }
        assertTrue("${T::class.simpleName} ${texts.toList()}: " + app.screen(), top() is T && shows(*texts))
        return top() as T
    }

    /** The list row (a RecyclerView's child) that shows this text, dialog first. */
    private fun row(text: String): View {
        fun find(v: View, inList: Boolean): View? {
            if (inList && v is TextView && v.isShown && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), inList || v is RecyclerView)?.let { return it }
            return null
        }
        var v = listOfNotNull(app.dialog()?.window?.decorView, app.activity!!.window.decorView)
            .firstNotNullOfOrNull { find(it, false) } ?: throw AssertionError("No row \"$text\": " + app.screen())
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun tapRow(text: String) {
        row(text).performClick()
        app.settle(300) { false }
    }

    /** Ticks the account's row: its check box, or its radio button where the list shows one. */
    private fun tick(ca: String) = row(ca).let { r -> listOf(R.id.imgAccountPic, R.id.imgAccountRadio).map { r.findViewById<View>(it) }.single { it.isShown } }.performClick()

    /** Logs the customer in: a customer lands on the prepaid dashboard; the header switches. */
    private fun customer(postpaid: Boolean) {
        app.login("289010101234", "pass12", 0)
        reach<HomePrepaidFragment>("Balance & Recharge")
        if (postpaid) {
            click(R.id.headerCardView)
            tapRow("All Postpaid Accounts")
            app.tap("OK")
            app.follow()
            reach<HomePostpaidFragment>("Bill Payment", "30.750 KD")
        }
    }

    /**
     * The payment page of the order the app opened: the user confirms or cancels there, the page
     * redirects, and the web view reports the result URL to the app's client.
     */
    private fun paymentPage(confirm: Boolean) {
        val web = reach<KNetPaymentFrag>().view!!.findViewById<WebView>(R.id.web_view)
        app.settle { shadowOf(web).lastLoadedUrl != null }
        val page = URL(shadowOf(web).lastLoadedUrl)
        val link = Regex("id=\"${if (confirm) "confirm" else "cancel"}\" href=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
        val go = URL(page, link).openConnection() as HttpURLConnection
        go.instanceFollowRedirects = false
        web.loadUrl(go.getHeaderField("Location"))
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        app.settle { app.dialog() != null }
    }

    /** The customer `289060006011` with two prepaid accounts, Flat and Shop, each with Baladiya due. */
    private fun twoPrepaid() {
        app.login("289060006011", "pass61", 0)
        reach<HomePrepaidFragment>("Balance & Recharge", "All Prepaid Accounts")
    }

    /** Prepaid dashboard → Balance & Recharge → the account → the payment-method screen. */
    private fun rechargeScreen(ca: String = "100000000013", name: String = "Ahmad Saleh - Apartment") {
        tapRow("Balance & Recharge")
        reach<BalanceRechargeFragment>(ca)
        tick(ca)
        click(R.id.btnRechargeBalance)
        reach<RechargePaymentMethodFragment>(name, ca)
    }

    private fun voucher(number: String, answer: String) {
        reach<HomePrepaidFragment>()
        rechargeScreen()
        enterVoucher(number, answer)
        app.tap("OK")
    }

    /** On the recharge screen: the voucher number, Recharge, and the gateway's answer shown. */
    private fun enterVoucher(number: String, answer: String) {
        click(R.id.radioChooseVoucherPayment)
        type(R.id.etVoucherAccountNum, number)
        click(R.id.rechargeButton)
        app.settle { shows(answer) }
        assertTrue(app.screen().toString(), shows(answer))
    }

    @Test
    fun payBillThroughThePaymentPage() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("Bill Payment")
        reach<BillPaymentSummaryFragment>("100000000011", "22.000 KD", "100000000012", "8.750 KD", "30.75")
        tick("100000000012")
        assertTrue(app.screen().toString(), shows("22.0"))
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("22.000", "Ahmad Saleh - Home")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("Transaction Status", "CAPTURED", "22.000 KD"))
        app.tap("OK")
        reach<HomePostpaidFragment>("8.750 KD")
        tapRow("Transaction History")
        app.tap("Payments")
        app.settle { shows("22.000 KD", "26.700 KD") }
        assertTrue(app.screen().toString(), shows("22.000 KD", "26.700 KD"))
    }

    /** No account ticked: Pay stays. A payment cancelled on the page is shown as such and not taken. */
    @Test
    fun billPaymentNeedsAnAccountAndACancelledPaymentIsNotTaken() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("Bill Payment")
        reach<BillPaymentSummaryFragment>("100000000012", "30.75")
        tick("100000000011")
        tick("100000000012")
        click(R.id.btnPayBill)
        reach<BillPaymentSummaryFragment>("0.0")
        tick("100000000012")
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("8.750", "Ahmad Saleh - Chalet")
        click(R.id.pay_btn)
        paymentPage(confirm = false)
        assertTrue(app.screen().toString(), shows("CANCELED", "8.750 KD"))
        app.tap("OK")
        reach<HomePostpaidFragment>("30.750 KD")
    }

    /** The amount can be edited: 0 turns Pay off; a part of the bill is what the order takes. */
    @Test
    fun billPaymentTakesTheEditedAmount() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("Bill Payment")
        reach<BillPaymentSummaryFragment>("100000000012", "30.75")
        tick("100000000012")
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("22.000", "Ahmad Saleh - Home")
        click(R.id.edit_amount_icon)
        type(R.id.txtBillPaymentDueDate, "0")
        assertTrue(!view<View>(R.id.pay_btn).isEnabled)
        // A zero written with decimals, or no amount at all, turns Pay off too
        type(R.id.txtBillPaymentDueDate, "0.000")
        assertTrue(!view<View>(R.id.pay_btn).isEnabled)
        type(R.id.txtBillPaymentDueDate, "")
        assertTrue(!view<View>(R.id.pay_btn).isEnabled)
        type(R.id.txtBillPaymentDueDate, "10")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "10.000 KD"))
        app.tap("OK")
        reach<HomePostpaidFragment>("20.750 KD")
    }

    /** A bill below half a KD is offered as it stands and paid. */
    @Test
    fun billBelowHalfAKdIsPaid() {
        app.login("289191910001", "pass191")
        app.follow()
        reach<HomePostpaidFragment>("Bill Payment")
        tapRow("Bill Payment")
        tapRow("Bill Payment")
        reach<BillPaymentSummaryFragment>("100000191001", "0.250 KD")
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("0.250", "Maryam Khaled - Home")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "0.250 KD"))
    }

    @Test
    fun viewBillAndItsPdf() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("View Bill")
        reach<BillPaymentSummaryFragment>("100000000011", "22.000 KD")
        assertTrue(!view<View>(R.id.btnPayBill).isShown)
        tapRow("100000000011")
        reach<BillPaymentStepTwoFragment>("Consumption Charges", "Non-Energy Charges", "Total Amount Due", "22.000")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(R.id.download_bill_container)
        reach<ViewBill>("Download", "Email")
        val pdf = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!.listFiles()!!.single { it.name.endsWith(".pdf") }
        assertTrue(pdf.readText().let { it.startsWith("%PDF") && "100000000011" in it })
        app.tap("Email")
        app.settle { shows("The document was sent to a***h@mail.example.") }
        assertTrue(app.screen().toString(), shows("The document was sent to a***h@mail.example."))
    }

    /** Baladiya: more than is due is refused; the amount due is paid on the page. */
    @Test
    fun payBaladiya() {
        customer(postpaid = true)
        tapRow("Baladiya")
        reach<BaldiyaFragment>("100000000011", "5.000 KD")
        click(R.id.btnPayBill)
        reach<BaladiyaPostPaidPaymentMethodFragment>("5", "Ahmad Saleh - Home")
        click(R.id.edit_amount_icon)
        type(R.id.txtBillPaymentDueDate, "6")
        click(R.id.pay_btn)
        assertTrue(app.screen().toString(), shows("Advance payment is not allowed for this account."))
        app.tap("OK")
        type(R.id.txtBillPaymentDueDate, "5")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "5.000 KD"))
        app.tap("OK")
        reach<HomePostpaidFragment>("Total Baladiya Due", "0.000 KD", "30.750 KD")
    }

    /** The customer `289151510001` with two postpaid accounts, Home (3.750 Baladiya due) and Shop (2.000). */
    private fun twoPostpaidBaladiya() {
        app.login("289151510001", "pass151")
        app.follow()
        reach<HomePostpaidFragment>("Baladiya")
        tapRow("Baladiya")
        reach<BaldiyaFragment>("100000015151", "3.750 KD", "100000015152", "2.000 KD")
    }

    /** Baladiya of 5.750 due: the amount offered is 5, which is paid as it stands. */
    @Test
    fun baladiyaOfferedAmountIsPaidAsItStands() {
        twoPostpaidBaladiya()
        click(R.id.btnPayBill)
        reach<BaladiyaPostPaidPaymentMethodFragment>("Fahad Yousef - Home", "Fahad Yousef - Shop")
        assertEquals("5", view<EditText>(R.id.txtBillPaymentDueDate).text.toString())
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "5.000 KD"))
    }

    /** Another account chosen in the list: only that account goes to the payment. */
    @Test
    fun baladiyaPaysOnlyTheAccountChosenLast() {
        twoPostpaidBaladiya()
        view<Spinner>(R.id.spinner_billing_select_account).setSelection(2)
        app.settle { !shows("100000015151") }
        reach<BaldiyaFragment>("100000015152", "2.000 KD")
        click(R.id.btnPayBill)
        reach<BaladiyaPostPaidPaymentMethodFragment>("2", "Fahad Yousef - Shop")
        assertTrue(app.screen().toString(), !shows("Fahad Yousef - Home"))
    }

    /**
     * An unknown account is refused; a prepaid premise opens the recharge screen, where more
     * Baladiya than is due is refused and less is taken; a CA is paid.
     */
    @Test
    fun payForOthers() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("Pay for Others")
        reach<PayOthersFragment>()
        type(R.id.editText, "100000000099")
        click(R.id.submit_btn)
        app.settle { shows("No account matches 100000000099.") }
        app.tap("OK")
        click(R.id.radioPayOtherPremise)
        type(R.id.editText, "5006660012")
        click(R.id.submit_btn)
        reach<PayOthersPrepaidFragment>("Laila Hamad - Shop", "8.000", "12.000")
        click(R.id.radioPayOthersTwoBaladiya)
        view<EditText>(R.id.etTotalConsumptionTwoBaladiya).apply { requestFocus(); setText("100") }
        click(R.id.submit_btnPayOthers)
        assertTrue(app.screen().toString(), shows("Advance payment is not allowed for this account."))
        app.tap("OK")
        view<EditText>(R.id.etTotalConsumptionTwoBaladiya).apply { requestFocus(); setText("5") }
        click(R.id.submit_btnPayOthers)
        reach<BillPaymentMethodFragment>("5", "100000006012")
        app.activity!!.onBackPressed()
        app.activity!!.onBackPressed()
        reach<PayOthersFragment>()
        click(R.id.radioPayOtherCA)
        type(R.id.editText, "100000000021")
        click(R.id.submit_btn)
        reach<PayOthersStepTwoFragment>("Mariam Khaled - Home", "17.300", "3.000")
        click(R.id.radioPayOthersTwo)
        view<EditText>(R.id.etTotalConsumptionTwo).apply { requestFocus(); setText("") }
        assertTrue("Pay enabled with no amount", !view<View>(R.id.submit_btn).isEnabled)
        click(R.id.radioPayOthersOne)
        click(R.id.submit_btn)
        reach<BillPaymentMethodFragment>("17.300", "100000000021")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "17.300 KD"))
    }

    /** A voucher entered to pay for another customer's prepaid account recharges that account. */
    @Test
    fun voucherForOthersRechargesTheirAccount() {
        customer(postpaid = true)
        tapRow("Bill Payment")
        tapRow("Pay for Others")
        click(R.id.radioPayOtherPremise)
        type(R.id.editText, "5006660012")
        click(R.id.submit_btn)
        reach<PayOthersPrepaidFragment>("Laila Hamad - Shop")
        click(R.id.radioPayOthersOne)
        click(R.id.submit_btnPayOthers)
        reach<RechargePaymentMethodFragment>("100000006012")
        enterVoucher("1111222233334444", "Account 100000006012 was recharged with 10.000 KD. Balance 18.000 KD.")
    }

    /** A recharge below 1 KD is refused; 5 KD paid on the page raises the balance. */
    @Test
    fun rechargePrepaid() {
        customer(postpaid = false)
        rechargeScreen()
        click(R.id.radioChoosePayment)
        click(R.id.edit_amount_icon)
        type(R.id.txtBillPaymentDueDate, "0")
        click(R.id.rechargeButton)
        assertTrue(app.screen().toString(), shows("Please enter a valid value."))
        app.tap("OK")
        type(R.id.txtBillPaymentDueDate, "5")
        click(R.id.rechargeButton)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "5.000 KD"))
        app.tap("OK")
        reach<HomePrepaidFragment>("20.250 KD")
    }

    /** Each voucher recharges once; an empty, unknown or used voucher is refused. */
    @Test
    fun rechargeWithVoucher() {
        customer(postpaid = false)
        rechargeScreen()
        click(R.id.radioChooseVoucherPayment)
        click(R.id.rechargeButton)
        assertTrue(app.screen().toString(), shows("Please enter a valid value."))
        app.tap("OK")
        app.activity!!.onBackPressed()
        app.activity!!.onBackPressed()
        voucher("9999888877776666", "This voucher number is not valid.")
        voucher("1111222233334444", "Account 100000000013 was recharged with 10.000 KD. Balance 25.250 KD.")
        reach<HomePrepaidFragment>("25.250 KD")
        voucher("1111222233334444", "This voucher was already used.")
        voucher("5555666677778888", "Account 100000000013 was recharged with 5.000 KD. Balance 30.250 KD.")
        reach<HomePrepaidFragment>("30.250 KD")
    }

    /** Of two prepaid accounts, the voucher recharges the one chosen on the screen. */
    @Test
    fun voucherRechargesTheChosenAccount() {
        twoPrepaid()
        rechargeScreen("100000006012", "Laila Hamad - Shop")
        enterVoucher("1111222233334444", "Account 100000006012 was recharged with 10.000 KD. Balance 18.000 KD.")
    }

    /** Prepaid Baladiya of two accounts: the amount is the sum of the ticked rows; paid, it lowers each one's due. */
    @Test
    fun prepaidBaladiyaSumsTheTickedRows() {
        twoPrepaid()
        tapRow("Baladiya")
        reach<BaladiyaPrepaidFragment>("100000006011", "100000006012", "16.250")
        tick("100000006012")
        reach<BaladiyaPrepaidFragment>("4.250")
        tick("100000006012")
        reach<BaladiyaPrepaidFragment>("16.250")
        click(R.id.btnRechargeBalance)
        reach<BaladiyaPostPaidPaymentMethodFragment>("16", "Laila Hamad - Flat", "Laila Hamad - Shop")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "16.000 KD"))
        app.tap("OK")
        reach<HomePrepaidFragment>("0.250 KD", "28.000 KD")
    }

    /** One prepaid account's Baladiya from its summary: 4 of 4.250 lowers the due, not the balance, and is no recharge. */
    @Test
    fun payPrepaidBaladiya() {
        twoPrepaid()
        click(R.id.headerCardView)
        tapRow("Laila Hamad - Flat")
        app.tap("OK")
        reach<HomePrepaidFragment>("100000006011", "4.250 KD", "20.000 KD")
        tapRow("Baladiya")
        reach<BaladiyaPrepaidFragment>("100000006011", "4.250")
        click(R.id.billSummaryBtn_container)
        reach<BaldiyaPrePaidSummaryFragment>("Laila Hamad - Flat", "4.250")
        click(R.id.btnPayBillStep1)
        reach<BaladiyaPostPaidPaymentMethodFragment>("4", "Laila Hamad - Flat")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "4.000 KD"))
        app.tap("OK")
        reach<HomePrepaidFragment>("0.250 KD", "20.000 KD")
        tapRow("Recharge History")
        app.settle(3000) { false }
        assertTrue(app.screen().toString(), top() is RechargeHistoryFragment && !shows("4.000 KD"))
    }

    @Test
    fun payOtherCharges() {
        customer(postpaid = false)
        tapRow("Other Charges")
        reach<OtherChargesPrepaidFrag>("100000000013", "1.500")
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("1.500", "Ahmad Saleh - Apartment")
        click(R.id.pay_btn)
        paymentPage(confirm = true)
        assertTrue(app.screen().toString(), shows("CAPTURED", "1.500 KD"))
        app.tap("OK")
        reach<HomePrepaidFragment>("Other Charges", "0.000 KD", "15.250 KD")
    }

    /** Other charges shown for all accounts, then one account chosen: only that account goes on to payment. */
    @Test
    fun otherChargesPaidForTheChosenAccountOnly() {
        twoPrepaid()
        tapRow("Other Charges")
        reach<OtherChargesPrepaidFrag>("100000006011", "100000006012")
        view<Spinner>(R.id.spinner_oc_select_account).setSelection(2)
        app.settle { top() is OtherChargesPrepaidFrag && shows("100000006012") && !shows("100000006011") }
        click(R.id.btnPayBill)
        reach<BillPaymentMethodFragment>("Laila Hamad - Shop")
        assertFalse(app.screen().toString(), shows("Laila Hamad - Flat"))
    }

    /** An account without a plan shows none; the plan of another opens its details. */
    @Test
    fun installmentPlan() {
        customer(postpaid = true)
        tapRow("Installment Plan")
        reach<InstallmentsFragment>()
        tapRow("Ahmad Saleh - Chalet")
        app.tap("OK")
        reach<InstallmentsFragment>("No records found")
        app.activity!!.onBackPressed()
        reach<HomePostpaidFragment>("Installment Plan")
        // A tapped account, then a search that leaves only another one: OK takes the one shown.
        tapRow("Installment Plan")
        reach<InstallmentsFragment>()
        tapRow("Ahmad Saleh - Chalet")
        app.dialog()!!.findViewById<EditText>(R.id.etSearchFaqs).setText("Home")
        app.tap("OK")
        reach<InstallmentsFragment>("Installment No. IP00000011")
        app.activity!!.onBackPressed()
        reach<HomePostpaidFragment>("Installment Plan")
        tapRow("Installment Plan")
        reach<InstallmentsFragment>()
        tapRow("Ahmad Saleh - Home")
        app.tap("OK")
        reach<InstallmentsFragment>("Installment No. IP00000011")
        tapRow("Installment No. IP00000011")
        reach<InstallmentsDetailsFragment>("IP00000011", "40.000 KD", "20.000 KD", "10.000 KD")
        assertEquals("20.000 KD", app.screen().let { it[it.indexOf("Due Amount") + 1] })
    }

    /** Auto top-up: the prepaid dashboard's tile opens the screen, a list with no server data. */
    @Test
    fun autoTopUp() {
        customer(postpaid = false)
        tapRow("Auto Top-up")
        reach<TopupFragment>("Select Account", "All Accounts")
    }
}
