/*
 * Turns one job's lifecycle events into a single status-bar notification whose id comes from
 * DownloadQueue. One builder is reused for every update, so the title and icon set at start stay
 * in place through progress updates. On completion it launches the package installer at once and
 * also attaches that intent to the notification. On finish or error it removes the job and asks
 * the service to stop when the queue is empty.
 */
package com.fennelin.ecom.mads.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fennelin.ecom.mads.AdTracker;
import com.fennelin.ecom.mads.service.DownloadService;

import java.io.File;

public class NotificationListener implements DownloadListener {
    private NotificationManager notificationManager = null;
    private DownloadQueue queue = null;
    private DownloadService service;
    private Context appContext;
    /**
     * DownloadService.startDownload gives each job its own listener, so this builder belongs to
     * one notification.
     */
    private NotificationCompat.Builder builder;

	public NotificationListener(DownloadService service) {
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        queue = DownloadQueue.getInstance(service);
        this.service = service;
        appContext = service.getApplicationContext();
        
        builder = new NotificationCompat.Builder(appContext);
	}

    /**
     * 下载开始时，发送Notification
     * 
     * @param job
     */
    private void showStartNotification(DownloadJob job) {
    	builder.setContentTitle(job.getApk().getName());
    	builder.setContentText("正在下载 0%");
    	builder.setProgress(100, 0, false);
    	builder.setSmallIcon(android.R.drawable.stat_sys_download);

    	Notification notification = builder.build();
        notificationManager.notify(queue.getNotificationId(job), notification);
    }

    /**
     * 下载完成后，点击安装apk
     * 
     * @param job
     */
    private void showCompleteNotification(DownloadJob job) {	
    	// 安装apk
		String apkPath = new File(job.getSavePath(), job.getApk().getName()).getPath();
        // The installer path is rebuilt from the save directory and the Apk name, which
        // downloadFile may have replaced with the URL's last segment.
        Uri uri = Uri.fromFile(new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        service.startActivity(intent);
        
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
        
        // 回调链接不为空，加入队列
		if (!TextUtils.isEmpty(job.getApk().getCallbackUrl())) {
			AdTracker.getTimeout();
			// Stored as the callback URL, then '&', then the ad id (empty if null), e.g. 'cb&42'.
			// DownloadQueue looks it up by the part before the first '&'.
			queue.addClickUrl(job.getApk().getCallbackUrl() + "&" + (job.getApk().getAdId() == null ? "" : job.getApk().getAdId()));
		}

        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(job.getApk().getName());
        builder.setContentText("下载完成 点击安装");
        builder.setProgress(100, 100, false);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        
        notificationManager.notify(queue.getNotificationId(job), notification);
    }
    
    /**
     * 显示下载失败
     * 
     * @param job
     */
    private void showErrorNotification(DownloadJob job) {
        Intent intent = new Intent(Intent.ACTION_APP_ERROR);
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
        
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(job.getApk().getName());
        // Shows the percent reached at failure, because DownloadJob resets progress only after
        // this listener returns.
        builder.setContentText("下载失败 " + job.getProgress() + " %");
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        
        notificationManager.notify(queue.getNotificationId(job), notification);
    }

	@Override
	public void onFinished(DownloadJob job) {
		// The notification is shown before removeJob, because removeJob deletes the id that
		// getNotificationId reads.
		showCompleteNotification(job);
		
        queue.removeJob(job);
        if (queue.getSize() == 0) {
            // Asks the service to stop only when this was the last queued job.
            service.stopSelfIfIdle();
        }
	}

	@Override
	public void onProgress(DownloadJob job) {
        // Called only when the whole percentage changes, so there are at most about 100 updates
        // per download.
        builder.setContentText("正在下载 " + job.getProgress() + " %");
        builder.setProgress(100, job.getProgress(), false);
        Notification notification = builder.build();
        notificationManager.notify(queue.getNotificationId(job), notification);
	}

	@Override
	public void onStart(DownloadJob job) {
		showStartNotification(job);
	}

	@Override
	public void onError(DownloadJob job) {
		showErrorNotification(job);
		
        queue.removeJob(job);
        if (queue.getSize() == 0) {
            service.stopSelfIfIdle();
        }
	}
}
