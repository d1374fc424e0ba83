/*
 * Second step of the detail page's download chain, run once the network check lets it proceed. It
 * loads the text at the configured novels site URL and passes it to DownloadAppCallback.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.utils.AppConfig;
import com.selsaria.listen.book.utils.NovelTextLoader;
import com.selsaria.listen.book.utils.ReadyCallback;

class DetailDownloadConfirmCallback implements ReadyCallback {
   final DetailDownloadPrompt owner;

   DetailDownloadConfirmCallback(DetailDownloadPrompt owner) {
      this.owner = owner;
   }

   @Override
   public void onReady() {
      String url = AppConfig.APP_NOVELS_SITE_URL;
      DownloadAppCallback callback = new DownloadAppCallback(this);
      // The load is asynchronous, so this returns at once and any download starts later in the
      // callback.
      NovelTextLoader.loadTextAsync(this.owner.detailFragment.activity, url, callback);
   }
}
