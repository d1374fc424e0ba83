/*
 * Handles a click on a chapter row, asking to switch playback to that row's chapter through a
 * check prompt that owns the decision.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.UiUtil;

class ChapterItemClickListener implements View.OnClickListener {

   /**
    * The fragment is reached through the adapter; its activity hosts the prompt.
    */
   final ChapterAdapter adapter;
   private final AudioChapter chapter;

   ChapterItemClickListener(ChapterAdapter adapter, AudioChapter chapter) {
      this.adapter = adapter;
      this.chapter = chapter;
   }

   @Override
   public void onClick(View view) {
      // Playback switches only when runWithChapterCheck invokes ChapterPlayConfirmCallback; the
      // currently playing chapter is passed in for that check.
      UiUtil.runWithChapterCheck(this.adapter.chapterFragment.activity,
            "当前不是wifi网络\n是否继续播放？",
            ListenApplication.getInstance().currentChapter,
            new ChapterPlayConfirmCallback(this, this.chapter));
   }
}
