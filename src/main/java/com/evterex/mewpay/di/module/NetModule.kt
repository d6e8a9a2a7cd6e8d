/*
 * Builds the app's HTTP stack for Dagger. The header map, logging interceptor and timeout feed
 * provideOkHttpClientDefault, whose client goes into provideRetrofit, and each interface provider
 * turns that Retrofit into one service proxy. Every parsed response body passes through a
 * GsonCacheableConverter listener that reads the envelope's responseCode and sends maintenance or
 * force-logout broadcasts through the given Context. MewConstants.isCertificateEnable selects one
 * of two client shapes: a pinned one, whose hostname verifier hashes server public keys against
 * MewConstants.keysKeys and accepts only three fixed hosts, or one using the platform trust store
 * over TLSv1.2.
 */
package com.evterex.mewpay.di.module

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evterex.mewpay.BuildConfig
import com.evterex.mewpay.data.dataclassformaintenance.Data
import com.evterex.mewpay.network.INetworkApi
import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI
import com.evterex.mewpay.network.complaint.IComplaintAPI
import com.evterex.mewpay.network.consumption.IConsumptionAPI
import com.evterex.mewpay.network.dashboard.IDashboardAPI
import com.evterex.mewpay.network.downloadandemail.IDownloadApi
import com.evterex.mewpay.network.feedback.IFeedbackAPi
import com.evterex.mewpay.network.general.IGeneralAPi
import com.evterex.mewpay.network.guest.IGuestAPi
import com.evterex.mewpay.network.history.IHistoryAPI
import com.evterex.mewpay.network.knetpayment.IKNetPayApi
import com.evterex.mewpay.network.meterreading.IMeterReadingApi
import com.evterex.mewpay.network.notification.INotificationAPI
import com.evterex.mewpay.network.stores.IStoreAPi
import com.evterex.mewpay.network.tarriff.ITarrifAPi
import com.evterex.mewpay.network.user.IUserAPi
import com.evterex.mewpay.ui.recentconsumptiongraph.IRecentConsumptionAPI
import com.evterex.mewpay.utils.Logger
import com.evterex.mewpay.utils.MewConstants

import dagger.Module
import dagger.Provides

import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * No provider here carries a scope annotation, so Dagger calls each one again for every binding
 * request instead of reusing earlier results.
 */
@Module
class NetModule {

    /**
     * The interceptors read this map for every request of the client built from it, so the
     * Authorization value is fixed when the map is created; a later change in MewConstants is only
     * seen by a client built from a newly provided map.
     */
    @Provides
    fun getHeaders(): HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        headerMap.put("Content-Type", "application/json")
        headerMap.put("Authorization", MewConstants.authTokenValueRemoteConfig.toString())
        return headerMap
    }

    /**
     * Level NONE makes this interceptor forward requests without logging them; both client
     * variants add it, so changing the level here affects either branch.
     */
    @Provides
    protected fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * Seconds, applied to the connect, read and write timeouts of both client variants, so each
     * phase may take up to 50 s.
     */
    @Provides
    fun getTimeOut(): Int {
        return 50
    }

    /**
     * GsonCacheableConverter calls this with the already-typed body; re-serializing it lets
     * org.json read the common envelope fields whatever the model class is. A body that does not
     * serialize to a JSON object, or that lacks an integer responseCode, makes JSONObject or
     * getInt throw out of this callback.
     */
    fun listenerForReponse(context: Context): GsonResponseListener {
        return object : GsonResponseListener {
            override fun onCacheableResponse(type: Class<*>, responseBody: Any?) {

                val jsonReponse = Gson().toJson(responseBody)

                val gson = Gson()
                val responseJson = JSONObject(jsonReponse)

                val responseCode = responseJson.getInt("responseCode")

                // 994: server is under maintenance
                if (responseCode == 994) {

                    // responseDesc is itself JSON text, which Gson parses into the maintenance
                    // Data payload; putting it in the intent extra compiles only because Data is
                    // Parcelable or Serializable.
                    val result = responseJson.getString("responseDesc")
                    val data = gson.fromJson(result, Data::class.java)
                    val intent = Intent(MewConstants.trigerMaintenanceBroadcast)
                    intent.putExtra(MewConstants.dataToSendMaintenance, data)
                    context.sendBroadcast(intent)

                } else if (responseCode == MewConstants.invalidToken || responseCode == MewConstants.sessionExpired || responseCode == MewConstants.forceLogout) {

                    // Any of the three session codes sends the same force-logout broadcast with no
                    // extras; every other code leaves the response untouched.
                    val intent = Intent(MewConstants.trigerForceLogout)
                    context.sendBroadcast(intent)
                }
            }
        }
    }


    /**
     * Plain default configuration with no naming policy or custom type adapters.
     */
    @Provides
    fun providesGson(): Gson {
        return GsonBuilder().create()
    }

    /**
     * The base URL comes from the mewpay.serverUrl JVM system property when it is set, otherwise
     * from BuildConfig.SERVER_URL. Retrofit rejects a base URL whose path does not end in '/'.
     * RxJava2CallAdapterFactory lets service methods return Rx types.
     */
    @Provides
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient, context: Context): Retrofit {

        return Retrofit.Builder()
            .addConverterFactory(
                GsonCacheableConverter.create(
                    listenerForReponse(context)
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(System.getProperty("mewpay.serverUrl", BuildConfig.SERVER_URL))
            .build()
    }

    /**
     * Each provider of this shape builds a dynamic proxy for one interface over the Retrofit it
     * receives, so all services share its client, converter and base URL; adding a service means
     * adding one more method like this.
     */
    @Provides
    fun provideNetworkService(retrofit: Retrofit): INetworkApi {
        return retrofit.create(INetworkApi::class.java)
    }

    @Provides
    fun provideBalanceChargesAPIService(retrofit: Retrofit): IBalanceChargesAPI {
        return retrofit.create(IBalanceChargesAPI::class.java)
    }

    @Provides
    fun provideFeedbackApi(retrofit: Retrofit): IFeedbackAPi {
        return retrofit.create(IFeedbackAPi::class.java)
    }

    @Provides
    fun provideGeneralApi(retrofit: Retrofit): IGeneralAPi {
        return retrofit.create(IGeneralAPi::class.java)
    }

    @Provides
    fun provideGuestApi(retrofit: Retrofit): IGuestAPi {
        return retrofit.create(IGuestAPi::class.java)
    }

    @Provides
    fun provideComplaintsApi(retrofit: Retrofit): IComplaintAPI {
        return retrofit.create(IComplaintAPI::class.java)
    }

    @Provides
    fun provideStoreLocatorApi(retrofit: Retrofit): IStoreAPi {
        return retrofit.create(IStoreAPi::class.java)
    }

    @Provides
    fun provideUserApi(retrofit: Retrofit): IUserAPi {
        return retrofit.create(IUserAPi::class.java)
    }

    @Provides
    fun provideTarrifAPI(retrofit: Retrofit): ITarrifAPi {
        return retrofit.create(ITarrifAPi::class.java)
    }

    @Provides
    fun provideDashboardAPI(retrofit: Retrofit): IDashboardAPI {
        return retrofit.create(IDashboardAPI::class.java)
    }

    @Provides
    fun provideHistoryAPI(retrofit: Retrofit): IHistoryAPI {
        return retrofit.create(IHistoryAPI::class.java)
    }

    @Provides
    fun provideConsumptionAPI(retrofit: Retrofit): IConsumptionAPI {
        return retrofit.create(IConsumptionAPI::class.java)
    }

    @Provides
    fun provideNotificationAPI(retrofit: Retrofit): INotificationAPI {
        return retrofit.create(INotificationAPI::class.java)
    }

    @Provides
    fun providesDownloadApi(retrofit: Retrofit): IDownloadApi {
        return retrofit.create(IDownloadApi::class.java)
    }

    @Provides
    fun providesIMeterApi(retrofit: Retrofit): IMeterReadingApi {
        return retrofit.create(IMeterReadingApi::class.java)
    }

    @Provides
    fun providesKNetApi(retrofit: Retrofit): IKNetPayApi {
        return retrofit.create(IKNetPayApi::class.java)
    }

    @Provides
    fun getRecentConsumptionAPI(retrofit: Retrofit): IRecentConsumptionAPI {
        return retrofit.create(IRecentConsumptionAPI::class.java)
    }


    // Compares the SHA-256 hash of each server public key with the pinned keys
    private fun checkIfCertificateMatch(serverCertsList: Array<Certificate>): Boolean {
        // Stays false unless some certificate's key hash equals a pinned entry; an empty chain or
        // any thrown exception also yields false, and the hostname verifier then rejects the
        // connection.
        var isCertMatch = false
        try {
            // The labelled run block lets return@loop leave both forEach lambdas at the first
            // match; a plain return@forEach would only skip to the next element.
            run loop@ {
                serverCertsList.forEach {
                    if (it.publicKey != null) {
                        val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
                        instance.update(it.publicKey.encoded)
                        val digest: ByteArray = instance.digest()
                        // Base64.DEFAULT ends the output with a newline, so trim() is needed for
                        // the text to equal a stored key; the comparison below also ignores case.
                        val encode = Base64.encode(digest, Base64.DEFAULT)
                        var serverPublicKey = String(encode).trim()

                        val keysKeys: ArrayList<String> = MewConstants.keysKeys

                        Logger.debugLog("Test_", "serverPublicKey: $serverPublicKey")
                        Logger.debugLog("Test_", "LocalPublicKey: $keysKeys")

                        keysKeys.forEach {
                            if (it.equals(serverPublicKey, true)) {
                                isCertMatch = true
                                return@loop
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            isCertMatch = false
        }

        return isCertMatch
    }


    @Provides
    protected fun provideOkHttpClientDefault(
        interceptor: HttpLoggingInterceptor,
        headers: HashMap<String, String>,
        timeout: Int,
        context: Context
    ):
            OkHttpClient {

        // In this branch a failure in the SSL setup is only logged and the client is still built.
        // If the exception comes before hostnameVerifier is set, OkHttp's default verifier stays
        // in place.
        if (MewConstants.isCertificateEnable) {
            // 10 * 1024 * 1024 = 10,485,760 bytes under cacheDir/offlineCache, the same directory
            // the other branch uses.
            val cache = Cache(File(context.cacheDir, "offlineCache"), 10 * 1024 * 1024)  //10 Mb

            val okHttpClient = OkHttpClient.Builder()
                .cache(cache)

            try {
                // Initialising with a null KeyStore loads the platform's default trust anchors.
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

                val sslContext: SSLContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())

                val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

                // This factory goes to a separate builder and is not used by okHttpClient
                val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                builder.sslSocketFactory(sslSocketFactory)

                // This runs after the handshake, and both checks must pass. Example: a pinned key
                // served for any other host gives checkCert true but a false host test, so the
                // connection is rejected; a listed host with no pinned key is rejected as well.
                okHttpClient.hostnameVerifier(HostnameVerifier { hostname, session ->

                    val checkCert = checkIfCertificateMatch(session.peerCertificates)

                    (checkCert && (hostname == "sc0.partner.example" || hostname == "backend01.internal.example" || hostname == "mobile-gateway.example"))
                })

            } catch (e: Exception) {
                Logger.debugLog("Test_", e.toString())
            }

            // Interceptors run in the order they are added, so this logger sees each request
            // before the header interceptor below has changed it.
            okHttpClient.addInterceptor(interceptor)

            // addHeader appends rather than replaces, so a request whose service method already
            // sets Content-Type or Authorization goes out carrying both values.
            okHttpClient.addInterceptor(object : Interceptor {

                override fun intercept(chain: Interceptor.Chain): Response {

                    val original = chain.request()

                    val builder = original.newBuilder()
                    headers.forEach {
                        builder.addHeader(it.key, it.value)
                    }
                    val request = builder.build()
                    return chain.proceed(request)
                }
            })

            okHttpClient.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            okHttpClient.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            okHttpClient.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

            // Passing null removes the cache set when the builder was created, so this variant's
            // client does no HTTP caching.
            okHttpClient.cache(null)
            return okHttpClient.build()

        } else {


            // Unlike the pinned branch, any setup failure here is rethrown wrapped in
            // RuntimeException, so providing the client, and everything injected with it, fails.
            try {
                // Use the platform's default trust store over TLS 1.2
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                // Takes the first trust manager the factory returns and casts it, because OkHttp's
                // sslSocketFactory overload used below needs the X509TrustManager explicitly.
                val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager

                val sslContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

                val cache = Cache(File(context.cacheDir, "offlineCache"), 10 * 1024 * 1024)  //10 Mb
                val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                okHttpClient.cache(cache)
                // The cache stays attached in this branch, so responses may be stored in
                // offlineCache up to the 10 MB limit.
                okHttpClient.sslSocketFactory(sslSocketFactory, trustManager)

                okHttpClient.addInterceptor(interceptor)

                okHttpClient.addInterceptor(object : Interceptor {

                    override fun intercept(chain: Interceptor.Chain): Response {

                        val original = chain.request()

                        // Writes every request URL to logcat under the tag myrequest, whatever
                        // level the logging interceptor has.
                        Log.d("myrequest", "" + original.url())

                        val builder = original.newBuilder()
                        try {

                            if (headers.size > 0) {

                                // Locks on the module instance while reading the shared map. An
                                // exception thrown while adding headers is swallowed, so the
                                // request still proceeds, possibly with only some of the headers.
                                synchronized(this@NetModule) {
                                    headers.forEach {
                                        builder.addHeader(it.key, it.value)
                                    }
                                }
                            }

                        } catch (e: Exception) {

                        }

                        val request = builder.build()
                        return chain.proceed(request)
                    }
                })

                // Same 50-second timeouts as the pinned branch, taken from getTimeOut.
                okHttpClient.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                okHttpClient.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                okHttpClient.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

                return okHttpClient.build()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

    }

    private fun cancelAllPendingRequest(okHttpClient: OkHttpClient) {
    }

    private fun provideOfflineCacheInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                try {
                    return chain.proceed(request)
                } catch (e: Exception) {
                    val cacheControl = CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(1, TimeUnit.DAYS)
                        .build()
                    val offlineRequest = request.newBuilder()
                        .removeHeader("Pragma")
                        .cacheControl(cacheControl)
                        .build()
                    return chain.proceed(offlineRequest)
                }
            }
        }
    }

    private fun provideCacheInterceptor(): Interceptor {
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response = chain.proceed(request)
                val cacheControl: String? = response.header("Cache-Control")
                if (cacheControl == null ||
                    cacheControl.contains("no-store") ||
                    cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") ||
                    cacheControl.contains("max-stale=0")
                ) {
                    val control =
                        CacheControl.Builder()
                            .maxStale(
                                1,
                                TimeUnit.DAYS
                            )
                            .build()

                    return chain.proceed(
                        request.newBuilder()
                            .removeHeader("Pragma")
                            .cacheControl(control)
                            .build()
                    )
                } else {
                    return response
                }
            }
        }
    }

}
