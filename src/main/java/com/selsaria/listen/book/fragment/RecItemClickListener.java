/*
 * Handles a click on one recommendation cell by opening the book detail screen for the result it
 * was created with, passing 0 as the last argument.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.activity.BookDetailActivity;

class RecItemClickListener implements View.OnClickListener {

   final BookRecFragment recFragment;
   private final AudioResult result;

   RecItemClickListener(BookRecFragment fragment, AudioResult result) {
      this.recFragment = fragment;
      this.result = result;
   }

   @Override
   public void onClick(View view) {
      BookDetailActivity.start(this.recFragment.activity, this.result, 0);
   }
}
