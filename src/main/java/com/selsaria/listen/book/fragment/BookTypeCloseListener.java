package com.selsaria.listen.book.fragment;

import android.app.Activity;
import android.view.View;

import com.selsaria.listen.book.activity.BaseActivity;

class BookTypeCloseListener implements View.OnClickListener {

	final BookTypeFragment fragment;

	BookTypeCloseListener(BookTypeFragment bookTypeFragment) {
		fragment = bookTypeFragment;
	}

	/**
	 * Sets RESULT_OK before closing. The activity must be a BaseActivity or the cast throws.
	 */
	public void onClick(View view) {
		fragment.activity.setResult(Activity.RESULT_OK);
		((BaseActivity) fragment.activity).closeActivity();
	}
}
