// Bridge to PdfBox-Android 2.0.27.0 (served), whose resource loader moved from this 1.8.x package to
// com.tom_roush.pdfbox.android: the code calls it here.
package com.tom_roush.pdfbox.util;

import android.content.Context;

public final class PDFBoxResourceLoader {
    private PDFBoxResourceLoader() {
    }

    public static void init(Context context) {
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(context);
    }
}
