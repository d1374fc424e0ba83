/*
 * Progress listener for one download that updates a single notification, found by notifyId,
 * through a shared builder. The percent is rounded down: 512 of 2048 bytes gives 25. A repeated 25
 * posts nothing, so at most one update is sent per whole percent.
 */
package com.selsaria.listen.book.service;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

import com.melneza.common.conn.callback.ProgressCallback;

/**
 * Shows the download's percentage in its notification, once for each new whole percent.
 */
class ApkProgressCallback extends ProgressCallback {
    private final NotificationManager manager;
    private final int notifyId;
    private final NotificationCompat.Builder builder;
    /**
     * The last percent posted; starts at 0.
     */
    private int shown;

    ApkProgressCallback(String name, NotificationManager manager, int notifyId, NotificationCompat.Builder builder) {
        super(name);
        this.manager = manager;
        this.notifyId = notifyId;
        this.builder = builder;
    }

    @Override
    public void progress(long progress, long total) {
        // Multiplying before dividing in long math keeps precision: 1999 of 2000 gives 99 rather
        // than 0.
        int percent = (int) (progress * 100 / total);
        if (percent != shown) {
            shown = percent;
            manager.notify(notifyId, builder.setContentText(percent + "%").setProgress(100, percent, false).build());
        }
    }
}
