/*
 * Builds a title-less Dialog in code, laid out as a padded vertical spinner above a text; the
 * caller shows it.
 */
package com.selsaria.listen.book.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the wait dialog: a spinner above a line of text, without a title.
 */
public class LoadingDialogFactory {

	public static Dialog create(Context context) {
		return create(context, "正在加载...");
	}

	public static Dialog create(Context context, String text) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, or the window rejects the feature.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp in pixels. At density 2 that is 32, giving 64 at the sides and 32 at the top and
		// bottom.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding * 2, padding, padding * 2, padding);
		layout.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText(text);
		layout.addView(message);
		dialog.setContentView(layout);
		return dialog;
	}
}
