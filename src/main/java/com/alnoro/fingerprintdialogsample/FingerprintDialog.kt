/*
 * Shows the fingerprint dialog and ties one sensor attempt to the fragment's resumed state.
 * onViewCreated builds the controller from the inflated views and sets its texts. Each onResume
 * makes a new key and an AES cipher in encrypt mode and starts listening with it, and onPause
 * stops listening. The controller reports back through the two Callback methods, and both of them
 * close the dialog.
 */
package com.alnoro.fingerprintdialogsample

import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.DialogFragment
import com.evterex.mewpay.R
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The biometric login prompt. It hands its views to a FingerprintController, which listens to the
 * sensor while the dialog is resumed and starts the next screen on a match; the dialog closes
 * when the controller reports the end of the attempt.
 */
class FingerprintDialog : DialogFragment(), FingerprintController.Callback {

    /**
     * Assigned in onViewCreated, which the lifecycle runs before onResume and onPause, so both
     * find it set; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var controller: FingerprintController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment installs the returned view itself.
        return inflater.inflate(R.layout.dialog_fingerprint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = FingerprintController(
            FingerprintManagerCompat.from(view.context),
            this,
            view.findViewById<TextView>(R.id.fingerprint_title),
            view.findViewById<TextView>(R.id.fingerprint_subtitle),
            view.findViewById<TextView>(R.id.fingerprint_status),
            view.findViewById<ImageView>(R.id.fingerprint_icon),
            view.findViewById<TextView>(R.id.fingerprint_cancel),
            this
        )
        controller.setTitle(getString(R.string.app_name))
        controller.setSubtitle(getString(R.string.fingerprint_subtitle))
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a new cipher around a newly generated key, so an attempt never reuses
        // the cipher of an earlier one.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        controller.startListening(FingerprintManagerCompat.CryptoObject(cipher))
    }

    override fun onPause() {
        super.onPause()
        // Paired with startListening in onResume, so the sensor is not held while the dialog is
        // paused; the next resume starts a new attempt.
        controller.stopListening()
    }

    /**
     * A key the key store releases only after a fingerprint match. Where there is no key store for
     * it (API below 23, no secure hardware, no enrolled finger) a plain key stands in, and the
     * controller's sensor check ends the attempt before it is used.
     */
    private fun secretKey(): SecretKey {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Each call generates a new key under KEY_NAME; any GeneralSecurityException from
                // the key store falls through to the plain AES key below.
                val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                generator.init(
                    KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(true)
                        .build()
                )
                return generator.generateKey()
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }
        }
        val generator = KeyGenerator.getInstance("AES")
        // A 128-bit key for the Cipher.init in onResume, with no authentication requirement.
        generator.init(128)
        return generator.generateKey()
    }

    override fun onAuthenticated() {
        // Uses dismissAllowingStateLoss because the callback can arrive after the fragment has
        // saved its state, where dismiss would throw IllegalStateException.
        dismissAllowingStateLoss()
    }

    override fun onError() {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_NAME = "mew_fingerprint_key"
        private const val TRANSFORMATION = "AES/CBC/NoPadding"
    }
}
