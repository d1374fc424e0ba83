package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.ReadyCallback;

class FmDownloadListener implements ReadyCallback {
	final FmPlayFragment fragment;

	FmDownloadListener(FmPlayFragment fmplayfragment) {
		fragment = fmplayfragment;
	}

	/**
	 * Posts the download notification first, then downloads the current FM track. Both steps read
	 * the same fmMusic.
	 */
	@Override
	public void onReady() {
		fragment.showDownloadNotification(ListenApplication
				.getInstance().fmMusic);
		fragment.playController.downloadFmMusic(
				ListenApplication.getInstance().fmMusic,
				new FmDownloadCallback(this));
	}
}
