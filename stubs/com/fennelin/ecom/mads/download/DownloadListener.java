// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): what a DownloadJob
// tells about its progress.
package com.fennelin.ecom.mads.download;

public interface DownloadListener {

	void onStart(DownloadJob job);

	void onProgress(DownloadJob job);

	void onFinished(DownloadJob job);

	void onError(DownloadJob job);
}
