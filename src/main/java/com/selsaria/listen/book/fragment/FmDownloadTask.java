/*
 * Holds one FM track download together with its notification, the RemoteViews inside that
 * notification, its id and the last progress value. Only the progress can change after
 * construction; the handler reads the other fields to update or cancel the notification by id.
 */
package com.selsaria.listen.book.fragment;

import android.app.Notification;
import android.widget.RemoteViews;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;

public class FmDownloadTask {
	final FmPlayFragment fragment;
	private int id;
	private Notification notification;
	private int progress;
	private RemoteViews views;
	private BaiduFMMusicDesc desc;

	public FmDownloadTask(FmPlayFragment fmplayfragment,
			BaiduFMMusicDesc baidufmmusicdesc, RemoteViews remoteviews,
			Notification notification, int progress, int id) {
		fragment = fmplayfragment;
		desc = baidufmmusicdesc;
		views = remoteviews;
		this.notification = notification;
		this.progress = progress;
		this.id = id;
	}

	public BaiduFMMusicDesc getDesc() {
		return desc;
	}

	/**
	 * Set from FmDownloadCallback.progress before the update message is sent.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public RemoteViews getViews() {
		return views;
	}

	public Notification getNotification() {
		return notification;
	}

	public int getProgress() {
		return progress;
	}

	public int getId() {
		return id;
	}
}
