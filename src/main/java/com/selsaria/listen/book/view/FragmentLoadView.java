/*
 * A vertical, centred layout of a ProgressBar above a fixed loading text, built in code. hide()
 * removes it, and nothing in this class shows it again.
 */
package com.selsaria.listen.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text that shows while a fragment loads its content, until hide().
 */
public class FragmentLoadView extends LinearLayout {

	public FragmentLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text);
	}

	public void hide() {
		// GONE rather than INVISIBLE, so it stops taking space.
		setVisibility(GONE);
	}
}
