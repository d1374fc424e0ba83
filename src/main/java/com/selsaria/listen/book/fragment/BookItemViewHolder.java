/*
 * Holds the child views of one inflated shelf row, so a recycled row can be rebound without
 * looking them up again.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class BookItemViewHolder {

	final BookShelfFragment owner;
	ImageView topView;
	ImageView coverView;
	ImageView stateView;
	TextView nameView;
	TextView announcerView;
	TextView lastReadView;

	BookItemViewHolder(BookShelfFragment owner) {
		this.owner = owner;
	}

}
