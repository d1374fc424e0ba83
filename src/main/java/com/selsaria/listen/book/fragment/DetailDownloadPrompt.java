/*
 * First step of the detail page's download chain: once the user confirms, it runs the network
 * check, which continues to DetailDownloadConfirmCallback.
 */
package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.utils.ConfirmCallback;
import com.selsaria.listen.book.utils.UiUtil;

class DetailDownloadPrompt implements ConfirmCallback {
   final BookDetailFragment detailFragment;

   DetailDownloadPrompt(BookDetailFragment fragment) {
      this.detailFragment = fragment;
   }

   @Override
   public void onConfirm() {
      UiUtil.runWithNetworkCheck(this.detailFragment.activity, "当前不是wifi网络\n是否继续下载？",
            new DetailDownloadConfirmCallback(this));
   }
}
