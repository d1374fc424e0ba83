/*
 * Shows the detail screen's ad container when a banner arrives and hides it when the banner is
 * closed. A failed ad request leaves the container as it was.
 */
package com.selsaria.listen.book.activity;

import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {

	final BookDetailActivity activity;

	BannerAdListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoAD(int errorCode) {
	}

	@Override
	public void onADReceiv() {
		activity.adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onADClosed() {
		activity.adContainer.setVisibility(View.GONE);
	}
}
