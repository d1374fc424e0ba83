/*
 * Runs one DownloadJob on a background thread. downloadFile opens an HTTP GET, picks a file name,
 * writes the body into the job's save directory and feeds byte counts back to the job.
 * doInBackground then reports code 3 and calls notifyFinished. On any exception it instead reports
 * code 2 with the exception text and calls notifyError.
 */
package com.fennelin.ecom.mads.download;

import android.text.TextUtils;

import com.fennelin.ecom.mads.AsyncTaskEx;
import com.fennelin.ecom.mads.util.ExceptionTracker;
import com.fennelin.ecom.mads.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载Task
 * 
 */
public class FileDownloadTask extends AsyncTaskEx<Void, Void, Void> {

	private static String LOG_TAG = "DownloadTask";
	private DownloadJob job;

	public FileDownloadTask(DownloadJob job) {
		this.job = job;
	}

	public static Boolean downloadFile(DownloadJob job) throws IOException {

		Apk apk = job.getApk();
		String downloadDirectory = job.getSavePath();

		URL url = new URL(apk.getDownloadUrl());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(2 * 60 * 1000);
		connection.setReadTimeout(2 * 60 * 1000);
		connection.setRequestMethod("GET");
		connection.connect();
		// getContentLength returns -1 when the length is unknown, and DownloadJob then skips
		// percentage updates.
		job.setTotalSize(connection.getContentLength());
		
		LogUtils.i(LOG_TAG, "Download Directory: " + downloadDirectory);

		// A name is replaced when it is empty, has '?' after its first character, has no '.', or
		// is longer than 100 characters. The replacement is the last path segment of the
		// connection's URL, e.g. '/files/app.apk' gives 'app.apk'. A path ending in '/' keeps the
		// old name.
		String filename = apk.getName();
		// 如果没文件名或文件名中有?等，跳过
		if (TextUtils.isEmpty(filename) || filename.indexOf("?") > 0 || filename.indexOf(".") == -1 || filename.length() > 100) {
			// 检查重定向的文件名
			String newUrl = connection.getURL().getFile();
			if (!TextUtils.isEmpty(newUrl)) {
				int pos = newUrl.lastIndexOf("/");
				if (pos != -1 && pos < newUrl.length() -1) {
					newUrl = newUrl.substring(newUrl.lastIndexOf("/") + 1);
					if(!newUrl.equals(apk.getName())){
						apk.setName(newUrl);
					}
				}
			}
		}

		File targetFile = new File(downloadDirectory, apk.getName());
		// Rejects names that resolve outside the save directory, such as '../x.apk'. The
		// connection is closed before the exception is thrown.
		if (!isInsideDirectory(new File(downloadDirectory, "."), targetFile)) {
			connection.disconnect();
			throw new IOException("Invalid file name: " + apk.getName());
		}
		if (targetFile.exists()) {
			targetFile.delete();
		}

		FileOutputStream target = new FileOutputStream(targetFile);
		try {
			InputStream input = connection.getInputStream();
			if (input == null)
				throw new NullPointerException("HttpURLConnection get inputStream is null");

			// The listener is told of the start only after the response stream is available.
			job.notifyStarted();
			byte[] buffer = new byte[1024];
			int size = -1;
			// Reads 1 KB at a time until read returns 0 or -1, adding each chunk to the job's
			// running total.
			while ((size = input.read(buffer)) > 0) {
				target.write(buffer, 0, size);
				job.updateDownloaded(job.getDownloadedBytes() + size);
			}
		} finally {
			if (null != target)
				target.close();
			if (null != connection)
				connection.disconnect();
		}
		return true;
	}

	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		// Canonical paths resolve '..' and links. The trailing separator stops a sibling such as
		// '/dl2/x' from passing as inside '/dl'.
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// 开始下载文件
			downloadFile(job);
			
			// 上报下载完成
			DownloadReporter.report(3, job.getApk().getAdId(), job.getApk().getCallbackUrl(), null);
			
			job.notifyFinished();
		} catch (Exception e) {
			DownloadReporter.report(2, job.getApk().getAdId(), job.getApk().getCallbackUrl(), e.toString());
			
			job.notifyError();
			ExceptionTracker.getInstance().report(e);
			LogUtils.e(LOG_TAG, "Download file faild!", e);
		}
		return null;
	}

}
