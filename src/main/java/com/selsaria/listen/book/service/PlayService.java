/*
 * Takes a play request as an intent and passes only its path to a PlaySourceTask on the shared
 * pool. This keeps source preparation off the main thread, where onStartCommand runs. The service
 * keeps no state of its own.
 */
package com.selsaria.listen.book.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selsaria.listen.book.utils.ThreadPoolManager;

/**
 * Opens a source in the player off the UI thread: type 0 is a local file, 1 a network address.
 * The player starts playing once the source is prepared.
 */
public class PlayService extends Service {

    /**
     * The caller picks the type, 0 or 1, and gives a local file path or an address to match.
     */
    public static void start(Context context, int type, String path) {
        Intent intent = new Intent(context, PlayService.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent opens nothing.
        if (intent != null) {
            ThreadPoolManager.getInstance().execute(new PlaySourceTask(this, intent.getStringExtra("path")));
        }
        // A killed process does not replay the last source.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
