/*
 * Listens for the end of an animation and then sets the chapter fragment's cover view to GONE, so
 * the cover stays in place for the whole animation.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

class LoadingHideCallback extends com.nineoldandroids.animation.AnimatorListenerAdapter {
   final BookChapterFragment chapterFragment;

   LoadingHideCallback(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
      super.onAnimationEnd(animator);
      // GONE, so the cover also stops taking layout space.
      this.chapterFragment.coverView.setVisibility(View.GONE);
   }
}
