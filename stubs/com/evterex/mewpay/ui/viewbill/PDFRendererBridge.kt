// Bridge to PdfBox-Android 2.0.27.0 (served): the code renders with the 1.8.x signature that takes a
// Bitmap.Config; 2.0 takes an ImageType.
package com.evterex.mewpay.ui.viewbill

import android.graphics.Bitmap
import com.tom_roush.pdfbox.rendering.ImageType
import com.tom_roush.pdfbox.rendering.PDFRenderer

fun PDFRenderer.renderImage(pageIndex: Int, scale: Float, config: Bitmap.Config): Bitmap =
    renderImage(pageIndex, scale, if (config == Bitmap.Config.RGB_565) ImageType.RGB else ImageType.ARGB)
