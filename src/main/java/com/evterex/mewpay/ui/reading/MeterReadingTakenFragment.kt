/*
 * Reads its arguments, the Base64 image, the digit count and the recognized text, in onCreateView,
 * and fills the image and the editable field from them. Confirm and cancel both go to
 * returnReading, which pops this fragment and calls the target fragment's onActivityResult
 * directly with the field's text, or null, under INTENT_KEY_SECOND_FRAGMENT_DATA. The caller must
 * set a target fragment and request code before showing it; without a target the result is
 * dropped.
 */
package com.evterex.mewpay.ui.reading

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

/**
 * Shows the meter photo with the digits read from it, for the user to correct and confirm. The
 * digits go back to the target fragment's onActivityResult under its request code, with
 * RESULT_CANCELED when the user turns them down.
 */
class MeterReadingTakenFragment : BaseFragment() {

    lateinit var readingTakenView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        readingTakenView = inflater.inflate(R.layout.fragment_meter_reading_taken, container, false)
        val encodedImage = arguments?.getString("bitmap_encoded")
        if (!encodedImage.isNullOrEmpty()) {
            // decodeByteArray returns null for bytes that are not an image, which leaves the
            // ImageView empty.
            val imageBytes = Base64.decode(encodedImage, Base64.DEFAULT)
            readingTakenView.findViewById<ImageView>(R.id.imgMeterReadingTaken)
                .setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
        }
        val readingText = readingTakenView.findViewById<EditText>(R.id.etMeterReadingTaken)
        // string_data is the number of digits the meter shows; the field holds no more than that
        val numOfDigits = arguments?.getString("string_data")?.trim()?.toIntOrNull()
        // For example, " 6 " gives 6 and a six-character limit; a blank, non-numeric, zero or
        // negative value sets no limit and keeps the layout's hint.
        if (numOfDigits != null && numOfDigits > 0) {
            readingText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(numOfDigits))
            readingTakenView.findViewById<NormalText>(R.id.txtReadingTakenHint).text =
                getString(R.string.reading_taken_hint, numOfDigits)
        }
        // The filter is already in place, so longer text is cut: "123456789" with six digits shows
        // "123456".
        readingText.setText(arguments?.getString("processed_result") ?: "")
        readingTakenView.findViewById<Button>(R.id.btnConfirmReading).setOnClickListener {
            returnReading(Activity.RESULT_OK, readingText.text.toString())
        }
        readingTakenView.findViewById<Button>(R.id.btnCancelReading).setOnClickListener {
            returnReading(Activity.RESULT_CANCELED, null)
        }
        return readingTakenView
    }

    private fun returnReading(resultCode: Int, reading: String?) {
        // popBackStack only queues the pop, so the target's onActivityResult runs while this
        // fragment is still attached.
        val target = targetFragment
        fragmentManager!!.popBackStack()
        target?.onActivityResult(
            targetRequestCode, resultCode,
            Intent().putExtra(MewConstants.INTENT_KEY_SECOND_FRAGMENT_DATA, reading)
        )
    }

    override fun onStartScreen() {}

    override fun stopScreen() {}
}
