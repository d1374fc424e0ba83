/*
 * Once ready, calls the fragment's startDownload for the current FM track and then starts
 * downloading it, with events reported through FmDownloadCallback.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.ReadyCallback;

class FmDownloadListener implements ReadyCallback {
	final FmPlayFragment fragment;

	FmDownloadListener(FmPlayFragment fmplayfragment) {
		fragment = fmplayfragment;
	}

	@Override
	public void onReady() {
		fragment.startDownload(ListenApplication
				.getInstance().currentFm);
		fragment.playController.downloadFmMusic(
				ListenApplication.getInstance().currentFm,
				new FmDownloadCallback(this));
	}
}
