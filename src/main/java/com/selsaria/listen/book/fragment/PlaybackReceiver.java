/*
 * Dispatches playback broadcasts to the play fragment by their message_type extra. Type 0 carries
 * duration and position for updateProgress, and type 1 a value for updateSecondaryProgress. Type 2
 * carries a position that scrolls the lyric view by one line.
 */
package com.selsaria.listen.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsaria.listen.book.play.Player;

class PlaybackReceiver extends BroadcastReceiver {
   final FmPlayFragment playFragment;

   PlaybackReceiver(FmPlayFragment fragment) {
      this.playFragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A missing type extra defaults to 0, so such an intent is handled as a progress update,
      // with any missing duration or position read as 0.
      int messageType = intent.getIntExtra("message_type", 0);
      if(messageType == 0) {
         int duration = intent.getIntExtra("message_duration", 0);
         int currentPosition = intent.getIntExtra("message_current_position", 0);
         this.playFragment.updateProgress(duration, currentPosition);
      } else if(messageType == 1) {
         int progress = intent.getIntExtra("message_progress", 0);
         this.playFragment.updateSecondaryProgress(progress);
      } else if(messageType == 2 && this.playFragment.player.getPlayType() == Player.PlayType.MUSIC) {
         int currentPosition = intent.getIntExtra("message_current_position", 0);
         float offsetY = this.playFragment.lyricView.getOffsetY();
         int lineHeight = this.playFragment.lyricView.getLineHeight();
         // Each message shifts the offset up by one line height, so offset 120 with line height 40
         // becomes 80. The position is then set and the view redrawn.
         this.playFragment.lyricView.setOffsetY(offsetY - lineHeight);
         this.playFragment.lyricView.setPlayPosition(currentPosition);
         this.playFragment.lyricView.invalidate();
      }

   }
}
