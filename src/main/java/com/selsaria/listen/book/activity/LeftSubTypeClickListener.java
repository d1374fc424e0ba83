/*
 * Click handler for the left cell of a sub-type grid row: it opens AudioListActivity for the
 * sub-type bound to that cell, starting from the grid activity.
 */
package com.selsaria.listen.book.activity;

import android.view.View;

import com.melneza.booklisten.vo.SubType;

class LeftSubTypeClickListener implements View.OnClickListener{
    
    final SubTypeGridAdapter adapter;
    private final SubType subType;

    LeftSubTypeClickListener(SubTypeGridAdapter adapter, SubType subType) {
        this.adapter = adapter;
        this.subType = subType;
    }
    @Override
    public void onClick(View v) {
        AudioListActivity.start(adapter.activity.self, subType);
    }
}
