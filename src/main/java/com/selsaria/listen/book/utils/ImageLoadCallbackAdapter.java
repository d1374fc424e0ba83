/*
 * Bridges Universal Image Loader events to a BitmapCallback: a completed load passes the bitmap on
 * and a failed load passes null. Cancelled loads are not overridden, so the callback hears nothing
 * for them.
 */
package com.selsaria.listen.book.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadCallbackAdapter extends SimpleImageLoadingListener {
    private final BitmapCallback callback;

    ImageLoadCallbackAdapter(BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The super call keeps SimpleImageLoadingListener's default handling before the callback
        // runs.
        super.onLoadingComplete(imageUri, view, bitmap);
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        callback.onBitmapLoaded(null);
    }
}
