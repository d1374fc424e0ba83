/*
 * Confirmation handler that opens RecAppActivity on the configured novels site, with a fixed
 * title, from the main activity's context.
 */
package com.selsaria.listen.book.activity;

import com.selsaria.listen.book.utils.AppConfig;
import com.selsaria.listen.book.utils.ConfirmCallback;

class RecAppCallback implements ConfirmCallback {
    final BookMainActivity activity;

    RecAppCallback(BookMainActivity bookMainActivity) {
        activity = bookMainActivity;
    }

    @Override
    public void onConfirm() {
        RecAppActivity.start(activity.context, AppConfig.APP_NOVELS_SITE_URL, "书城小说");
    }
}
