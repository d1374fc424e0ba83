/*
 * Last step of the detail page's download chain. It parses the loaded text with Gson as an App
 * object and, if that succeeds, starts DownloadService for the URL it names.
 */
package com.selsaria.listen.book.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsaria.listen.book.entity.App;
import com.selsaria.listen.book.service.DownloadService;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.TextCallback;

class DownloadAppCallback implements TextCallback {
   final DetailDownloadConfirmCallback owner;

   DownloadAppCallback(DetailDownloadConfirmCallback owner) {
      this.owner = owner;
   }

   @Override
   public void onTextLoaded(String text) {
      // Text judged empty by CommonUtil.isEmpty stops here with no download.
      if(!CommonUtil.isEmpty(text)) {
         App app = null;
         try {
            app = new Gson().fromJson(text, App.class);
         } catch (JsonSyntaxException e) {
            // Text that is no JSON, such as an error page, starts no download either.
         }
         if(app != null) {
            String url = app.getUrl();
            // The activity is reached through two owners: the confirm callback, then its prompt's
            // detail fragment.
            DownloadService.startDownload(this.owner.owner.detailFragment.activity, "书城小说", url);
         }
      }

   }
}
