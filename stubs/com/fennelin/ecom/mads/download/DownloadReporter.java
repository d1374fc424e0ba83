// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): tells the ad's
// callback URL how its download went (1 queued, 2 failed, 3 finished).
package com.fennelin.ecom.mads.download;

import android.text.TextUtils;

import com.fennelin.ecom.mads.util.LogUtils;
import com.fennelin.ecom.mads.util.ReportPoster;

import java.util.HashMap;
import java.util.Map;

public class DownloadReporter {

	public static void report(int status, String adId, String callbackUrl, String error) {
		LogUtils.i("DownloadReporter", "status " + status + " ad " + adId + (error == null ? "" : " " + error));
		if (TextUtils.isEmpty(callbackUrl)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", String.valueOf(status));
		params.put("adId", adId);
		params.put("error", error);
		new ReportPoster().startAsync(new Object[]{callbackUrl, params, Boolean.FALSE});
	}
}
