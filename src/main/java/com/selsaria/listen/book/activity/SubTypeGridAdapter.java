/*
 * Lays out BookSubTypeActivity's subTypes two to a row, left and right, in a list of recycled
 * rows. Row p shows the items at indexes 2p and 2p+1. A cell with no item is set INVISIBLE, so it
 * keeps its place in the row. Each visible cell gets a click listener that opens AudioListActivity
 * for its sub-type.
 */
package com.selsaria.listen.book.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melneza.booklisten.vo.SubType;
import com.selsaria.listen.book.R;

class SubTypeGridAdapter extends BaseAdapter{
    
    final BookSubTypeActivity activity;
    
    SubTypeGridAdapter(BookSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Rounding half up gives an odd count a last, half-filled row. For example, 5 sub-types
        // give 2.5, which rounds to 3 rows; 4 sub-types give exactly 2 rows; an empty list gives 0
        // rows.
        return Math.round(activity.subTypes.size() / 2f);
    }

    @Override
    public Object getItem(int position) {
        // Placeholder results; cells are bound from activity.subTypes by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubTypeViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new SubTypeViewHolder(activity);
            convertView = LayoutInflater.from(
                    activity.self).inflate(R.layout.sub_type_grid_item, null);
            viewHolder.leftImage = (ImageView) convertView
                    .findViewById(R.id.left_type_icon);
            viewHolder.rightImage = (ImageView) convertView
                    .findViewById(R.id.right_type_icon);
            viewHolder.leftName = (TextView) convertView
                    .findViewById(R.id.left_type_name);
            viewHolder.rightName = (TextView) convertView
                    .findViewById(R.id.right_type_name);
            viewHolder.leftItem = convertView
                    .findViewById(R.id.left_type_container);
            viewHolder.rightItem = convertView
                    .findViewById(R.id.right_type_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubTypeViewHolder) convertView.getTag();
        }
        int leftIndex = position * 2;
        // With the rounded count, the left index stays within the list for every row that is
        // shown.
        if (leftIndex < activity.subTypes.size()) {
            SubType subType = activity.subTypes.get(leftIndex);
            viewHolder.leftItem.setVisibility(View.VISIBLE);
            viewHolder.leftName.setText(subType.getName());
            // Loading the icon for the sub-type is left to the activity.
            activity.loadTypeIcon(subType, viewHolder.leftImage);
            viewHolder.leftItem.setOnClickListener(new LeftSubTypeClickListener(this, subType));
        } else {
            // Visibility is set in both branches because a recycled row may have had this cell
            // shown or hidden before.
            viewHolder.leftItem.setVisibility(View.INVISIBLE);
        }
        // With 5 sub-types, row 2 has right index 5, which is past the end, so its right cell is
        // hidden.
        int rightIndex = position * 2 + 1;
        if (rightIndex < activity.subTypes.size()) {
            SubType subType = activity.subTypes.get(rightIndex);
            viewHolder.rightItem.setVisibility(View.VISIBLE);
            viewHolder.rightName.setText(subType.getName());
            activity.loadTypeIcon(subType, viewHolder.rightImage);
            viewHolder.rightItem.setOnClickListener(new RightSubTypeClickListener(this, subType));
        } else {
            viewHolder.rightItem.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
