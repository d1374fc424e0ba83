/*
 * Abstract listener for downloads keyed by an id string; every hook is an empty default, so a
 * subclass overrides only the events it needs.
 */
package com.melneza.booklisten.callback;

public abstract class MultiDownloadCallback {
	public void begin(String downloadId){}
	public void progress(String downloadId, int progressValue){}
	public void speed(String downloadId, String speedMessage){}
	public void complete(String downloadId){}
	public void suspend(String downloadId){}
	public void failure(String downloadId, Exception e){}
}
