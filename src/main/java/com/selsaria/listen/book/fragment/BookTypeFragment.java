/*
 * The category grid. LargeType.values() is read once into types, and the labels are built from it
 * in the same order. A tapped position indexes straight back into types. Whether the category has
 * sub-types decides which activity opens, and the FM button's listener receives this fragment.
 */
package com.selsaria.listen.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.melneza.booklisten.LargeType;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.AudioListActivity;
import com.selsaria.listen.book.activity.BookSubTypeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories, one cell each LargeType. A category with sub-categories opens them, any other
 * opens its book list. The FM entry closes the store so that the main screen shows FM.
 */
public class BookTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Grid positions index this array directly, so it and the label list must keep the same order
	 * and length. values() returns the enum's declaration order.
	 */
	private final LargeType[] types = LargeType.values();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_book_type, null);
		return view;
	}

	@Override
	protected void initViews() {
		List<String> labels = new ArrayList<String>();
		for (LargeType type : types) {
			labels.add(type.getLabel());
		}
		GridView gridView = (GridView) getView().findViewById(R.id.book_type_grid);
		gridView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, labels));
		gridView.setOnItemClickListener(BookTypeFragment.this);
		getView().findViewById(R.id.book_type_fm).setOnClickListener(
				new BookTypeCloseListener(BookTypeFragment.this));
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LargeType type = types[position];
		// A category with sub-types also passes its label as the second argument; one without
		// sub-types passes only the type.
		if (type.hasSubType()) {
			BookSubTypeActivity.start(activity, type, type.getLabel());
		} else {
			AudioListActivity.start(activity, type);
		}
	}

}
