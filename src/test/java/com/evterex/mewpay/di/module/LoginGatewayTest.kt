/*
 * Builds the OkHttp client, Gson, Retrofit and the user and dashboard APIs by calling Dagger's
 * generated factory helpers with one NetModule, wiring the same objects the component would. Each
 * call is then run synchronously with execute. The plain Application in Config keeps the app's own
 * application class from starting, so only these classes talk to the server. Each test gets a
 * fresh server, whose URL the module reads from the system property set beforehand.
 */
package com.evterex.mewpay.di.module

import android.app.Application
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.user.login.LoginRequestBody
import gateway.GatewayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Log in and load the dashboard through the network classes as the Dagger component
 * builds them, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginGatewayTest {

    private lateinit var server: GatewayServer

    @Before
    fun startServer() {
        server = GatewayServer.start(0)
        System.setProperty("mewpay.serverUrl", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("mewpay.serverUrl")
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneOpensTheDashboard() {
        val context = RuntimeEnvironment.getApplication()
        val module = NetModule()
        val client = NetModule_ProvideOkHttpClientDefaultFactory.proxyProvideOkHttpClientDefault(
            module,
            NetModule_ProvideHttpLoggingInterceptorFactory.proxyProvideHttpLoggingInterceptor(module),
            NetModule_GetHeadersFactory.proxyGetHeaders(module),
            module.getTimeOut(),
            context
        )
        val retrofit = NetModule_ProvideRetrofitFactory.proxyProvideRetrofit(
            module, NetModule_ProvidesGsonFactory.proxyProvidesGson(module), client, context
        )
        val userApi = NetModule_ProvideUserApiFactory.proxyProvideUserApi(module, retrofit)
        val civilId = "289010101234"

        // body()!! needs a parsed answer, so the refusal must arrive as a normal response whose
        // responseCode is not 200.
        val refused = userApi.loginUser("en", "device-1", "android", "1", civilId, "4", LoginRequestBody("wrong1"))
            .execute().body()!!
        assertNotEquals(200, refused.responseCode)

        val login = userApi.loginUser("en", "device-1", "android", "1", civilId, "4", LoginRequestBody("pass12"))
            .execute().body()!!
        assertEquals(200, login.responseCode)

        // The session values passed to the dashboard call below all come from this login answer.
        val session = login.data
        // The request carries an empty list, 2 and the login level; the answer must report
        // dashboard type 2, the two postpaid accounts and the balance.
        val dashboard = NetModule_ProvideDashboardAPIFactory.proxyProvideDashboardAPI(module, retrofit)
            .getDashBoardData(
                "en", "device-1", "android", session.userType, civilId, "4", session.token, "0",
                session.bpId, session.sessionId, session.ca,
                DashboardAccountsRequest(listOf(), 2, session.userLoginLevel)
            ).execute().body()!!
        assertEquals(200, dashboard.responseCode)
        assertEquals(2, dashboard.data.dashboardType)
        assertEquals(
            listOf("100000000011", "100000000012"),
            dashboard.data.publicPrivateCAID.privateUser!!.listPostpaidIDs.map { it.ca }
        )
        assertEquals("30.750", dashboard.data.balanceAndCharges.balance)
    }
}
