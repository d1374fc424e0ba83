/*
 * Holds the three views of an inflated chapter row; it is stored as the row's tag so a recycled
 * row needs no lookups.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ImageButton;
import android.widget.TextView;

class ChapterViewHolder {
   final BookChapterFragment chapterFragment;
   ImageButton downloadButton;
   TextView nameView;
   TextView sizeView;

   ChapterViewHolder(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }
}
