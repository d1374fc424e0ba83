package com.selsaria.listen.book.fragment;

class LoadingHideCallback extends com.b.a.c {
   final BookChapterFragment chapterFragment;

   LoadingHideCallback(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void a(com.b.a.a animator) {
      super.a(animator);
      // 8 is View.GONE, so the cover also stops taking layout space.
      this.chapterFragment.coverView.setVisibility(8);
   }
}
