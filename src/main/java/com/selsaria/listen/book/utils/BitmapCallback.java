/*
 * Receives a loaded bitmap, or null when ImageLoadCallbackAdapter reports a failed load.
 */
package com.selsaria.listen.book.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
