/*
 * Decides when the activity is built whether to put a banner ad into the given container. The
 * constructor reads the stored banner mode. It calls showBanner only when the network is up and
 * the launch count is past the open-ad threshold from AppSettings. showBanner then either hides
 * the container or adds a banner view.
 */
package com.selsaria.listen.book.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennelin.ecom.mads.AdSwitchLayout;
import com.fennelin.ecom.mads.AdSwitchLayout.AdType;
import com.selsaria.listen.book.application.AppSettings;

@SuppressLint("HandlerLeak")
public class BannerAd {

	private Activity activity;

	private LinearLayout container;
	private SharedPrefs prefs;

	private int bannerMode = AppConfig.defaultAdCount;

	public BannerAd(LinearLayout container, Activity activity) {
		this.activity = activity;
		this.container = container;
		this.prefs = SharedPrefs.getInstance(activity);

		bannerMode = this.prefs.getInt("bannerAd23", AppConfig.defaultAdCount);
		if (NetworkUtil.isNetworkAvailable(activity) && AppSettings.getInstance().getLaunchCount() > AppSettings.getInstance().getOpenAdTime()) {
			this.showBanner();
		}
	}

	public void showBanner() {
		// Modes other than 0 and 2 leave the container as it was, and each call in mode 2 adds one
		// more banner view.
		switch (bannerMode) {
		case 0: // 不显示
			container.setVisibility(View.GONE);
			break;
		case 2: // 易搜
			container.setVisibility(View.VISIBLE);
			AdSwitchLayout adBanner = new AdSwitchLayout(activity, AdType.BANNER, "YOUR_FENNELIN_BANNER_ID");
			container.addView(adBanner);
			break;
		default:
			break;
		}
	}

}
