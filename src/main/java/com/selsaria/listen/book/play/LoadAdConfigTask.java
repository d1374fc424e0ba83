/*
 * Fetches a JSON body from a URL and, when its Result field is 0, stores three ad identifiers in
 * AdConfigHolder's singleton; it sends no message and returns nothing.
 */
package com.selsaria.listen.book.play;

import com.selsaria.listen.book.application.AdConfigHolder;
import com.selsaria.listen.book.utils.HttpBodyFetcher;

import org.json.JSONObject;

class LoadAdConfigTask implements Runnable {

    private final String url;

    LoadAdConfigTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        String body = HttpBodyFetcher.fetchBody(url);
        // A null body leaves the holder untouched, and JSON parsing errors are caught and printed.
        try {
            if (body != null) {
                JSONObject json = new JSONObject(body);
                // optInt gives 0 when Result is missing, so a body without that key still counts
                // as success, and any missing id is stored as an empty string by optString.
                int ret = json == null ? -1 : json.optInt("Result");
                if (ret == 0) {
                    AdConfigHolder.getInstance().setGdtAppId(json == null ? null : json.optString("gdt_app_id"));
                    AdConfigHolder.getInstance().setGdtBannerPosId(json == null ? null : json.optString("gdt_banner_pos_id"));
                    AdConfigHolder.getInstance().setGdtNativePosId(json == null ? null : json.optString("gdt_native_pos_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
