// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.Image (not served by any registry).
package com.here.android.mpa.common;

import android.graphics.Bitmap;

public class Image {

    private Bitmap bitmap;

    public Image() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
