/*
 * onCreate picks one of two paths. With no keyword, or a discontinued version, it queues a
 * LaunchHandler message two seconds later. Otherwise it loads the stored books and hands them to
 * LaunchSearchCallback together with the keyword.
 */
package com.selsaria.listen.book.activity;

import android.os.Bundle;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.utils.CommonUtil;

import java.util.List;

/**
 * The launcher: a splash that opens the main screen. Started with a book name under the
 * "bookName" extra, it opens that book from the stored books instead, or searches for it,
 * unless the installed version is discontinued: then the main screen's version check shows.
 */
public class LuanchActivity extends BaseActivity {

	/**
	 * The first stored book whose name equals the keyword, or null.
	 */
	AudioDesc findMatchingDesc(List<AudioDesc> descs, String keyword) {
		for (AudioDesc desc : descs) {
			// Calling equals on the keyword means a book with a null name simply does not match.
			// Matching is exact and case-sensitive, and the first equal name wins over later
			// duplicates.
			if (keyword.equals(desc.getName())) {
				return desc;
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luanch);
		String keyword = getIntent().getStringExtra("bookName");
		if (CommonUtil.isEmpty(keyword) || BookMainActivity.isDiscontinued(this)) {
			new LaunchHandler(this).sendEmptyMessageDelayed(0, 2000);
		} else {
			playController.loadStoredDescs(new LaunchSearchCallback(this, keyword));
		}
	}
}
