/*
 * Lays the fragment's flat list of recommended results out as rows of three cells, binding each
 * filled cell through the fragment's bindItem. Row count and cell indexes are read from
 * audioResults on every call. After that list is replaced, notifyDataSetChanged makes the grid
 * redraw.
 */
package com.selsaria.listen.book.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melneza.booklisten.vo.AudioResult;

class RecGridAdapter extends BaseAdapter {
   final BookRecFragment recFragment;

   RecGridAdapter(BookRecFragment fragment) {
      this.recFragment = fragment;
   }

   // each row shows up to three results
   @Override
   public int getCount() {
      float size = (float)this.recFragment.audioResults.size();
      // For example, 7 results give 7 / 3 = 2.33, rounded up to 3 rows with one result in the
      // last; no results gives 0 rows.
      return (int)Math.ceil(size / 3.0F);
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
      RecGridViewHolder holder;
      // A row is inflated only when there is no view to reuse; its holder, kept as the tag, saves
      // the three view lookups.
      if(convertView == null) {
         holder = new RecGridViewHolder(this.recFragment);
         LayoutInflater inflater = LayoutInflater.from(this.recFragment.activity);
         itemView = inflater.inflate(2130903109, null);
         holder.leftView = itemView.findViewById(2131099950);
         holder.middleView = itemView.findViewById(2131099955);
         holder.rightView = itemView.findViewById(2131099956);
         itemView.setTag(holder);
      } else {
         holder = (RecGridViewHolder)convertView.getTag();
         itemView = convertView;
      }

      // Row p covers results 3p, 3p+1 and 3p+2. For row 2 of 7 results only index 6 exists, so the
      // middle and right cells are hidden.
      int leftIndex = position * 3;
      if(leftIndex < this.recFragment.audioResults.size()) {
         AudioResult result = this.recFragment.audioResults.get(leftIndex);
         // The cell is set back to VISIBLE each time because a recycled row may have had it
         // hidden.
         holder.leftView.setVisibility(View.VISIBLE);
         this.recFragment.bindItem(holder.leftView, result);
      } else {
         // INVISIBLE, so empty cells keep their space and the columns stay aligned.
         holder.leftView.setVisibility(View.INVISIBLE);
      }

      int middleIndex = position * 3 + 1;
      if(middleIndex < this.recFragment.audioResults.size()) {
         AudioResult result = this.recFragment.audioResults.get(middleIndex);
         holder.middleView.setVisibility(View.VISIBLE);
         this.recFragment.bindItem(holder.middleView, result);
      } else {
         holder.middleView.setVisibility(View.INVISIBLE);
      }

      int rightIndex = position * 3 + 2;
      if(rightIndex < this.recFragment.audioResults.size()) {
         AudioResult result = this.recFragment.audioResults.get(rightIndex);
         holder.rightView.setVisibility(View.VISIBLE);
         this.recFragment.bindItem(holder.rightView, result);
      } else {
         holder.rightView.setVisibility(View.INVISIBLE);
      }

      return itemView;
   }
}
