/*
 * All members use the FirebaseRemoteConfig singleton, looked up again on each access. init() must
 * run first so that reads have defaults. Its fetch runs in the background and is not waited for.
 */
package com.evterex.mewpay.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads the remote-config values the splash screen needs. init() sets their defaults, which stay
 * in force until a fetched config replaces them: certificate pinning off, no token, no extra keys.
 */
object RemoteConfigUtils {
    private const val IS_CERTIFICATE_ENABLE = "is_certificate_enable"
    private const val AUTH_TOKEN_PROD = "auth_token_prod"
    private const val RANDOM_STAGING = "random_staging"

    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    fun init() {
        remoteConfig.setDefaultsAsync(
            mapOf<String, Any>(IS_CERTIFICATE_ENABLE to false, AUTH_TOKEN_PROD to "", RANDOM_STAGING to "")
        )
        // Activation applies the fetched values at once, so later reads in the same process can
        // differ from earlier ones.
        remoteConfig.fetchAndActivate()
    }

    fun getIsCertificateEnable(): Boolean = remoteConfig.getBoolean(IS_CERTIFICATE_ENABLE)

    val authTokenProd: String
        get() = remoteConfig.getString(AUTH_TOKEN_PROD)

    fun getRandomStaging(): String = remoteConfig.getString(RANDOM_STAGING)
}
