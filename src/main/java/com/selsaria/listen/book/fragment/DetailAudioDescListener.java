/*
 * Handles a loaded description for the detail fragment. A non-null description is stored, the
 * views are refreshed and the loading view is hidden; a null result changes nothing and the
 * loading view stays.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.DescCallback;

class DetailAudioDescListener implements DescCallback {
   final BookDetailFragment detailFragment;

   DetailAudioDescListener(BookDetailFragment fragment) {
      this.detailFragment = fragment;
   }

   @Override
   public void onDesc(AudioDesc desc) {
      if(desc != null) {
         this.detailFragment.audioDesc = desc;
         this.detailFragment.updateViews();
         this.detailFragment.loadView.hide();
      }

   }
}
