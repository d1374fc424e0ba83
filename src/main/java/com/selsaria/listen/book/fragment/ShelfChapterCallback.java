/*
 * Handles the chapter loaded for a book picked from the shelf. A non-null chapter makes the
 * captured description and that chapter the application's current audio and chapter. It then
 * updates the play panel and may start playback.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.play.ChapterCallback;
import com.selsaria.listen.book.play.Player.PlayType;
import com.selsaria.listen.book.utils.NetworkUtil;

class ShelfChapterCallback implements ChapterCallback {
   private final AudioDesc desc;
   final BookShelfFragment shelfFragment;

   ShelfChapterCallback(BookShelfFragment fragment, AudioDesc desc) {
      this.shelfFragment = fragment;
      this.desc = desc;
   }

   @Override
   public void onChapter(AudioChapter chapter) {
      // A null chapter leaves the application's current audio and chapter unchanged.
      if(chapter != null) {
         ListenApplication.getInstance().currentAudio = this.desc;
         ListenApplication.getInstance().currentChapter = chapter;
         this.shelfFragment.playPanel.setPlayInfo();
         // Playback starts here only when auto-play is on and the device is on wifi; otherwise
         // only the panel is updated.
         if(AppSettings.getInstance().isAutoPlay() && NetworkUtil.isWifi(this.shelfFragment.activity)) {
            this.shelfFragment.player.play(PlayType.AUDIO);
         }
      }

   }
}
