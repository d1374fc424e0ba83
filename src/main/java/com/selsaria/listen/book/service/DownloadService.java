/*
 * Queues APK downloads and reports each one through a single notification. start() puts the name
 * and URL into an intent. onStartCommand passes them, with its start id, to an ApkDownloadTask on
 * the shared ThreadPoolManager pool, so no transfer runs on the main thread. download() blocks
 * while the file is fetched. It gives the progress callback the same manager, id and builder it
 * used for the first post. It then swaps the bar for a final tap action or a failure text.
 */
package com.selsaria.listen.book.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;
import com.melneza.common.utils.Https;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.ThreadPoolManager;

import java.io.File;

/**
 * Downloads an APK (the app's update, or a recommended app) and shows its progress in a
 * notification; when it is done, the notification opens the installer.
 */
public class DownloadService extends Service {

    public static void start(Context context, String name, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * Same as start(); the title becomes the notification title and the file name.
     */
    public static void startDownload(Context context, String title, String url) {
        start(context, title, url);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent queues no task.
        if (intent != null) {
            ThreadPoolManager.getInstance().execute(new ApkDownloadTask(this,
                    intent.getStringExtra("name"), intent.getStringExtra("url"), startId));
        }
        // If the process is killed, the system does not restart the service to resume downloads.
        return START_NOT_STICKY;
    }

    void download(String name, String url) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Derived from the URL, so each URL keeps one notification. The same number is the
        // PendingIntent request code below.
        int notifyId = url.hashCode();
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files dir is used instead. The same name always maps to the same file, which is
        // overwritten.
        File apk = new File(dir != null ? dir : getFilesDir(), name + ".apk");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(name).setOngoing(true);
        // Posts a determinate bar at 0% before any byte arrives.
        manager.notify(notifyId, builder.setContentText("0%").setProgress(100, 0, false).build());
        try {
            // The install intent is built only after this returns without BadNetworkException.
            Https.download(url, null, apk.getPath(),
                    new ProgressController(new ApkProgressCallback(name, manager, notifyId, builder)));
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT together with the per-URL request code lets a repeat download of
            // the same URL refresh its intent.
            builder.setContentIntent(PendingIntent.getActivity(this, notifyId, install, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentText("下载完成，点击安装");
        } catch (BadNetworkException e) {
            e.printStackTrace();
            // Only the text changes on failure; the notification gets no tap action.
            builder.setContentText("下载失败");
        }
        // Both outcomes end here: the notification stops being ongoing, closes on tap and loses
        // its bar once setProgress(0, 0, false) is applied.
        Notification done = builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).build();
        manager.notify(notifyId, done);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
