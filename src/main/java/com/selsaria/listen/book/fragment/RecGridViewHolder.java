/*
 * Holds a grid row's left, middle and right cell views, kept as the row's tag for reuse.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

class RecGridViewHolder {
   View leftView;
   View middleView;
   final BookRecFragment recFragment;
   View rightView;

   RecGridViewHolder(BookRecFragment fragment) {
      this.recFragment = fragment;
   }
}
