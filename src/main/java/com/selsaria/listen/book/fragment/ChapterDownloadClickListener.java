/*
 * Handles a click on a chapter row's download button. It asks the play controller whether this
 * chapter can be queued; if so, it hands a confirm callback to the network-check prompt.
 */
package com.selsaria.listen.book.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.utils.UiUtil;

class ChapterDownloadClickListener implements View.OnClickListener {
   final BookChapterFragment chapterFragment;
   AudioChapter chapter;

   public ChapterDownloadClickListener(BookChapterFragment fragment, AudioChapter chapter) {
      this.chapterFragment = fragment;
      this.chapter = chapter;
   }

   @Override
   @SuppressLint({"HandlerLeak"})
   public void onClick(View view) {
      // The download starts only from ChapterDownloadConfirmCallback, once the network check has run.
      if(this.chapterFragment.playController.canAddDownloadTask(this.chapter)) {
         ChapterDownloadConfirmCallback callback = new ChapterDownloadConfirmCallback(this, view);
         UiUtil.runWithNetworkCheck(this.chapterFragment.activity, "当前不是wifi网络\n是否继续下载？", callback);
      } else {
         // A chapter that cannot be added only gets a short toast naming it as already in the
         // download queue; no prompt is shown.
         UiUtil.showShortToast(this.chapter.getName() + ",已存在于下载队列");
      }
   }
}
