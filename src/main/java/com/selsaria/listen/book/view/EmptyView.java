/*
 * A centred TextView whose setNoNetwork() shows the fixed no-network message.
 */
package com.selsaria.listen.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in a list's place and says why it has no rows.
 */
public class EmptyView extends TextView {

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Centres both ways, filling whatever space the list had.
		setGravity(Gravity.CENTER);
	}

	public void setNoNetwork() {
		setText("网络不给力，请检查网络后重试");
	}
}
