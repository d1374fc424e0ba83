/*
 * Android service that receives download requests as intents. It creates a DownloadJob with a
 * NotificationListener and starts it if the queue accepts it. It stops itself when
 * NotificationListener finds the queue empty.
 */
package com.fennelin.ecom.mads.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennelin.ecom.mads.download.Apk;
import com.fennelin.ecom.mads.download.DownloadJob;
import com.fennelin.ecom.mads.download.DownloadQueue;
import com.fennelin.ecom.mads.download.DownloadReporter;
import com.fennelin.ecom.mads.download.NotificationListener;
import com.fennelin.ecom.mads.util.LogUtils;
import com.fennelin.ecom.mads.util.StorageUtils;

/**
 * 下载服务
 * 
 */
public class DownloadService extends Service {

	public final static String ACTION_ADD_TO_DOWNLOAD = "add_to_download"; // 添加到下载队列
	public final static String EXTRA_APK = "apk";
	public final static String EXTRA_NOTIFY_AD="notify_ad";	
	public final static String EXTRA_CLICK_URL="click_url";
	/**
	 * Most recent start id. stopSelf(startId) then stops the service only if no newer request has
	 * arrived.
	 */
	private int startId;
	
	public DownloadService() {
	}

	public void stopSelfIfIdle() {
		stopSelf(startId);
	}

	/**
	 * 接受下载任务
	 * 
	 * @param apk
	 * @return boolean
	 */
	public boolean startDownload(Apk apk) {
		// All downloads go into one directory derived from the package name.
		String saveDir =	StorageUtils.getDownloadDir(getPackageName()).getPath();
		DownloadJob job = new DownloadJob(apk, saveDir);
		// A rejected job, whose download URL is already queued, is never started and gets no
		// listener.
		if (DownloadQueue.getInstance(this).addJob(job)) {
			job.setListener(new NotificationListener(this));
			job.start();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i("DownloadService", "DownloadService.onCreate");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.i("DownloadService", "DownloadService.onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.startId = startId;
	    // A null intent carries no request, so the service stops itself.
	    if (intent == null) {
	    	stopSelfResult(startId);
	        return super.onStartCommand(intent, flags, startId);
	    }
		String action = intent.getAction();
		LogUtils.i("DownloadService", "DownloadService.onStart - " + action);
		
		if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
			Apk apk = (Apk) intent.getSerializableExtra(EXTRA_APK);
			if (startDownload(apk)) {
				// Code 1 is reported only for newly accepted jobs.
				DownloadReporter.report(1, apk.getAdId(), apk.getCallbackUrl(), null);
			}
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service to
		// redeliver requests.
		return START_NOT_STICKY;
	}
}
