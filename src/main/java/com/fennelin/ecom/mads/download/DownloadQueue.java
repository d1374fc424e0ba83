/*
 * Process-wide registry of active download jobs and pending click URLs. requestDownload only hands
 * the Apk to DownloadService; the service then builds a job and calls addJob. addJob rejects a
 * second job with the same download URL and gives each accepted job a notification id. Listeners
 * look that id up while the job runs and call removeJob at the end, which drops both entries.
 */
package com.fennelin.ecom.mads.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennelin.ecom.mads.service.DownloadService;
import com.fennelin.ecom.mads.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载管理
 * 
 */
public class DownloadQueue {
	private static DownloadQueue instance;
	private Context context;
    private ArrayList<DownloadJob> jobs;
    private ArrayList<String> clickUrls;
    private Map<String, Integer> notificationIds = new HashMap<String, Integer>();
    private final Lock lock = new ReentrantLock();
    /**
     * Ids are pre-incremented, so the first job gets 668669 and each later job gets the next
     * integer. Ids are never reused.
     */
    private int lastNotificationId = 668668;

	private DownloadQueue(Context context) {
		this.context = context;
		this.jobs = new ArrayList<DownloadJob>();
		this.clickUrls = new ArrayList<String>();
	}

	/**
	 * The instance keeps the Context from the first call, and later contexts are ignored.
	 */
	public static synchronized DownloadQueue getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadQueue(context);
		}
		return instance;
	}

	/**
	 * 请求下载文件
	 * 
	 * @param apk
	 */
	public void requestDownload(Apk apk) {
		Intent downloadIntent = new Intent(context, DownloadService.class);
		downloadIntent.setAction(DownloadService.ACTION_ADD_TO_DOWNLOAD);
		downloadIntent.putExtra(DownloadService.EXTRA_APK, apk);
		context.startService(downloadIntent);
	}
	
	/**
	 * 下载任务队列大小
	 * @return
	 */
	public int getSize() {
		return jobs.size();
	}

	/**
	 * 增加新的job
	 * 
	 * @param job
	 * @return boolean
	 */
	public boolean addJob(DownloadJob job) {
    	lock.lock();
    	try {
        	// Duplicates are judged by equality of the download URL strings, not by
        	// DownloadJob.equals.
        	for (DownloadJob queued : jobs) {
                if (queued.getApk().getDownloadUrl().equals(job.getApk().getDownloadUrl()))
                    return false; // already have
            }
        	jobs.add(job);
        	notificationIds.put(job.getApk().getDownloadUrl(), ++lastNotificationId);
        	return true;
    	} finally {
    		lock.unlock();
    	}
	}

	/**
	 * 移除job
	 * 
	 * @param job
	 */
	public void removeJob(DownloadJob job) {
		lock.lock();
		try {
			jobs.remove(job);
			notificationIds.remove(job.getApk().getDownloadUrl());
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 提供notification id
	 * 
	 * @param job
	 * @return int
	 */
	public int getNotificationId(DownloadJob job) {
		lock.lock();
		try {
			// An id exists only between addJob and removeJob for that URL.
			return notificationIds.get(job.getApk().getDownloadUrl());
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * add click url to queue
	 * @param url
	 */
	public void addClickUrl(String url) {
		if (LogUtils.isDebug()) {
			LogUtils.d("AdBroadcastReceiver", "add " + url);
		}
		// Only URLs containing '&' are kept, so the indexOf("&") in the lookups below never
		// returns -1.
		if (!TextUtils.isEmpty(url) && url.contains("&")) {
			clickUrls.add(url);
		}
	}
	
	/**
	 * remove click url from queue
	 * @param filename
	 */
	public void removeClickUrl(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			for (Iterator<String> it = clickUrls.iterator(); it.hasNext();) {
				String url = it.next();
					// The key is the text before the first '&', so for 'cb&42' it is 'cb'. Only
					// the first match is removed.
					if (url.substring(0, url.indexOf("&")).equals(filename)) {
						it.remove();
						if (LogUtils.isDebug()) {
							LogUtils.d("AdBroadcastReceiver", "remove " + filename);
						}
						break;
				}
			}
		}
	}
	
	/**
	 * get click url form queue
	 * @param filename
	 * @return
	 */
	public String findClickUrl(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			for (Iterator<String> it = clickUrls.iterator(); it.hasNext();) {
				String url = it.next();
				if (LogUtils.isDebug()) {
					LogUtils.d("AdBroadcastReceiver", "find  " + url + " /// " + url.substring(0, url.indexOf("&")));
				}
				// Returns the first stored URL whose part before the first '&' equals filename. It
				// returns null for an empty filename or when nothing matches.
				if (url.substring(0, url.indexOf("&")).equals(filename)) {
					return url;
				}
			}
		}
		return null;
	}
}
