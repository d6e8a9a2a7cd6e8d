// Stand-in for Firebase ML Kit's FirebaseVisionImage: the image given to the recognizer (whose
// stand-in reads no pixels).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    private FirebaseVisionImage() {
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage();
    }
}
