/*
 * Flattens sections into one list, placing a header row before each section's items. getCount sums
 * each section's count plus one. locate() walks the sections to turn a flat position into a
 * section index and an offset, with -1 meaning the header. Every item, id, type and view lookup
 * goes through it.
 */
package com.selsaria.listen.book.view.pinnedlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections, each shown as a header row followed by its items. Subclasses give the
 * sections; this maps each flat list position to a section and a position within it.
 */
public abstract class PinnedBaseAdapter extends BaseAdapter {

	private static final int ITEM_TYPE = 0, HEADER_TYPE = 1;

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		// Sections of 2 and 3 items give 3 + 4 = 7 rows.
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	/**
	 * @return the position within the section, or -1 for the section's header row
	 */
	public int getPositionInSectionForPosition(int position) {
		return locate(position)[1];
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) < 0;
	}

	private int[] locate(int position) {
		int section = 0;
		int start = 0;
		// Walks section by section, so the cost grows with the section count on every lookup. The
		// last section takes every position past the others.
		while (section < getSectionCount() - 1 && position > start + getCountForSection(section)) {
			start += getCountForSection(section) + 1;
			section++;
		}
		// With counts 2 and 3: position 0 gives section 0 at -1, the header. Position 2 gives
		// section 0 at 1. Position 3 moves start to 3 and gives section 1 at -1. Position 6 gives
		// section 1 at 2.
		return new int[] { section, position - start - 1 };
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		// Header rows have no item.
		return at[1] < 0 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		// Header rows get id 0.
		return at[1] < 0 ? 0 : getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// Two types, so convertView always comes back of the same kind to the header or item
		// builder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_TYPE : ITEM_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
				: getItemView(at[0], at[1], convertView, parent);
	}
}
