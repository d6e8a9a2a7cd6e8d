/*
 * onCreateView puts the digit count into the hint and adds the camera child once. The child calls
 * onPhotoTaken with the captured bitmap. onPhotoTaken encodes it, pops this fragment and then
 * calls the target's onActivityResult directly, so the caller must set a target fragment and
 * request code.
 */
package com.evterex.mewpay.ui.reading.meterreadingocr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.widgets.NormalText
import java.io.ByteArrayOutputStream

/**
 * Takes the meter photo through its camera child. The photo goes back to the target fragment's
 * onActivityResult as a Base64 JPEG under "bitmap_encoded", with the meter's digit count
 * ("string_data", as received) passed on unchanged.
 */
class PhotoFragment : BaseFragment() {

    lateinit var photoView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        photoView = inflater.inflate(R.layout.fragment_photo, container, false)
        arguments?.getString("string_data")?.let {
            photoView.findViewById<NormalText>(R.id.txtPhotoHint).text = getString(R.string.photo_hint, it)
        }
        // On re-creation the restored child is kept, instead of a new one that would open the
        // camera again.
        if (childFragmentManager.findFragmentById(R.id.photo_camera_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.photo_camera_container, MewCamera2BasicFragment())
                .commit()
        }
        return photoView
    }

    fun onPhotoTaken(photo: Bitmap) {
        val stream = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG quality; Base64.DEFAULT then adds line breaks to the
        // encoded text, and MeterReadingTakenFragment decodes it with the same flag.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val target = targetFragment
        fragmentManager!!.popBackStack()
        target?.onActivityResult(
            targetRequestCode, Activity.RESULT_OK,
            Intent().putExtra("bitmap_encoded", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT))
                .putExtra("string_data", arguments?.getString("string_data"))
        )
    }

    override fun onStartScreen() {}

    override fun stopScreen() {}
}
