/*
 * Holds one APK download's state: the target directory, a byte count and a 0–100 percentage. It
 * forwards lifecycle events to an optional listener. start() creates the FileDownloadTask, which
 * calls notifyStarted, then updateDownloaded, then notifyFinished or notifyError. The finish and
 * progress calls read that task, so start() must run first.
 */
package com.fennelin.ecom.mads.download;

public class DownloadJob {
	private int progress;
	private long totalSize;
	private long downloadedBytes;
	private String savePath;
	private Apk apk;
	private DownloadListener listener;
	private FileDownloadTask task;
	
	public DownloadJob(Apk apk, String savePath) {
		this.apk = apk;
		this.savePath = savePath;
		this.progress = 0;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public Apk getApk() {
		return apk;
	}

	public String getSavePath() {
		return savePath;
	}
	
	public long getDownloadedBytes() {
		return downloadedBytes;
	}
	
	public void notifyStarted() {
		if (listener != null) {
			listener.onStart(this);
		}
		progress = 0;
	}
	
	/**
	 * The listener sees the percentage reached at failure, e.g. 37, because progress is reset to 0
	 * only after the listener returns.
	 */
	public void notifyError() {
		if (listener != null) {
			listener.onError(this);
		}
		progress = 0;
	}
	
	public void notifyFinished() {
		if (!task.isCancelled()) {
			if (listener != null) {
				listener.onFinished(this);
			}
			progress = 100;
		}
	}
	
	public void notifyProgress() {
		if (!task.isCancelled()) {
			if (listener != null) {
				listener.onProgress(this);
			}
		}
	}
	
	/**
	 * The percentage is truncated to an integer, so 1500 of 4000 bytes gives 37. An unknown size
	 * (0 or -1) leaves it unchanged. The listener hears only when the whole percent changes.
	 */
	public void updateDownloaded(long downloaded) {
		downloadedBytes = downloaded;
		int oldProgress = progress;
		if (totalSize > 0) {
			progress = (int)(downloadedBytes * 100 / totalSize);
		}
		if (progress != oldProgress) {
			notifyProgress();
		}
	}

	/**
	 * Two jobs are equal when their Apk objects are equal, which matches hashCode below.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this == o)
			result = true;
		else if (o == null)
			result = false;
		else if (getClass() != o.getClass())
			result = false;
		else {
			DownloadJob other = (DownloadJob) o;
			if (apk == null) {
				if (other.apk != null)
					result = false;
			} else if (!apk.equals(other.apk))
				result = false;
		}
		return result;
	}

	public int getProgress() {
		return progress;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((apk == null) ? 0 : apk.hashCode());
		return result;
	}
	
	public void start() {
		task = new FileDownloadTask(this);
		task.execute();
	}
}
