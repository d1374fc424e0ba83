/*
 * After the normal draw, it builds the header for the section of the first visible row. It
 * measures that header to the padded width and draws it at the top. When the next visible row is
 * itself a section header, the pinned header slides up so the two do not overlap.
 */
package com.selsaria.listen.book.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list for a PinnedBaseAdapter that keeps the header of its top row's section drawn at its top,
 * until the next section's header pushes it out.
 */
public class PinnedHeaderListView extends ListView {

	private View header;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing is pinned for other adapters or an empty list.
		if (!(getAdapter() instanceof PinnedBaseAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedBaseAdapter adapter = (PinnedBaseAdapter) getAdapter();
		int first = getFirstVisiblePosition();
		// Passes the previous header back as convertView, so it can be reused each frame.
		header = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), header, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Exact width, with the height left to the header.
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at the origin; the canvas translation below places it.
		header.layout(0, 0, width, header.getMeasuredHeight());
		int top = getPaddingTop();
		if (getChildCount() > 1 && adapter.isSectionHeader(first + 1)) {
			// For example, with a 40 px header, no padding and the next header's top at 25, top
			// becomes -15, pushing it partly out.
			top = Math.min(top, getChildAt(1).getTop() - header.getHeight());
		}
		// Save and restore confine the translation to the header.
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		header.draw(canvas);
		canvas.restore();
	}
}
