/*
 * Adapts the chapter fragment's audio description into a chapter list. Each row shows the chapter
 * name, coloured by whether its position equals the fragment's currentPosition, and the chapter
 * size in megabytes. Each row also gets fresh download and row-click listeners bound to its
 * chapter. The row count is a snapshot taken in notifyDataSetChanged, not the live list size.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melneza.booklisten.vo.AudioChapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class ChapterAdapter extends BaseAdapter {
   final BookChapterFragment chapterFragment;

   ChapterAdapter(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public int getCount() {
      return shownCount;
   }

   // The loaders add chapters to the desc on their own threads; the list counts only the chapters
   // it was last told of, or a layout between a load and its callback throws.
   private int shownCount;

   @Override
   public void notifyDataSetChanged() {
      // The snapshot is taken before super notifies observers, because the list calls getCount
      // during the relayout that follows.
      shownCount = countChapters();
      super.notifyDataSetChanged();
   }

   private int countChapters() {
      int count;
      // The count is zero while no description is loaded or it has no chapter list, so the list
      // shows empty instead of failing.
      if(this.chapterFragment.audioDesc != null && this.chapterFragment.audioDesc.getChapters() != null) {
         count = this.chapterFragment.audioDesc.getChapters().size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      ChapterViewHolder holder;
      // A row is inflated only when there is no view to reuse; the holder set as its tag lets a
      // reused row skip the view lookups.
      if(convertView == null) {
         holder = new ChapterViewHolder(this.chapterFragment);
         itemView = LayoutInflater.from(this.chapterFragment.activity).inflate(2130903108, null);
         holder.nameView = (TextView)itemView.findViewById(2131099947);
         holder.sizeView = (TextView)itemView.findViewById(2131099948);
         holder.downloadButton = (ImageButton)itemView.findViewById(2131099949);
         itemView.setTag(holder);
      } else {
         holder = (ChapterViewHolder)convertView.getTag();
         itemView = convertView;
      }

      AudioChapter chapter = (AudioChapter)this.chapterFragment.audioDesc.getChapters().get(position);
      holder.nameView.setText(chapter.getName());
      int colorId;
      // Only the row at the fragment's currentPosition gets the first colour; every other row gets
      // the second.
      if(this.chapterFragment.currentPosition == position) {
         colorId = 2131230743;
      } else {
         colorId = 2131230740;
      }

      holder.nameView.setTextColor(this.chapterFragment.getResources().getColor(colorId));
      // size in megabytes, one decimal place
      double sizeMb = Double.parseDouble((new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US))).format(chapter.getSize() / 1048576.0D));
      // Locale.US keeps the decimal point a dot so parseDouble can read the formatted text. For
      // example, 5,347,737 bytes is about 5.09999 MB, which formats as 5.1 and is shown after the
      // prefix as 5.1M.
      holder.sizeView.setText("\u5927\u5c0f" + sizeMb + "M");
      // Both listeners are built on every bind because a recycled row must act on the chapter it
      // now shows.
      ChapterDownloadClickListener downloadListener = new ChapterDownloadClickListener(this.chapterFragment, chapter);
      holder.downloadButton.setOnClickListener(downloadListener);
      itemView.setOnClickListener(new ChapterItemClickListener(this, chapter));
      return itemView;
   }
}
