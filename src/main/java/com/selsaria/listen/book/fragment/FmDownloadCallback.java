/*
 * Turns download callbacks into messages for the play fragment's handler. Code 0 carries progress,
 * 1 completion and 2 failure, each with the matching FmDownloadTask as obj. An event whose key
 * finds no task sends no message.
 */
package com.selsaria.listen.book.fragment;

import android.os.Message;

import com.melneza.booklisten.callback.MultiDownloadCallback;

class FmDownloadCallback extends MultiDownloadCallback {
	final FmDownloadListener listener;

	FmDownloadCallback(FmDownloadListener fmdownloadlistener) {
		listener = fmdownloadlistener;
	}

	/**
	 * Each override calls the base class first, so the base class's handling still runs.
	 */
	public void complete(String s) {
		super.complete(s);
		FmDownloadTask fmdownloadtask = listener.fragment
				.findDownloadTask(s);
		if (fmdownloadtask != null) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = fmdownloadtask;
			listener.fragment.handler
					.sendMessage(message);
		}
	}

	public void failure(String s, Exception exception) {
		super.failure(s, exception);
		FmDownloadTask fmdownloadtask = listener.fragment
				.findDownloadTask(s);
		if (fmdownloadtask != null) {
			Message message = Message.obtain();
			message.what = 2;
			message.obj = fmdownloadtask;
			listener.fragment.handler
					.sendMessage(message);
		}
	}

	public void progress(String s, int i) {
		super.progress(s, i);
		FmDownloadTask fmdownloadtask = listener.fragment
				.findDownloadTask(s);
		if (fmdownloadtask != null) {
			// Progress is stored on the task before the message is sent, so the receiver reads the
			// latest percent from the task.
			fmdownloadtask.setProgress(i);
			Message message = Message.obtain();
			message.what = 0;
			message.obj = fmdownloadtask;
			listener.fragment.handler
					.sendMessage(message);
		}
	}
}
