/*
 * Book store screen with four swipeable pages (category, ranking, recommendation and topic) under
 * a tab indicator, plus a banner ad and a header play icon that animates while audio plays.
 * onCreate builds the pager first, then binds the title and search clicks, then adds the ad.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.fragment.BookRankFragment;
import com.selsaria.listen.book.fragment.BookRecFragment;
import com.selsaria.listen.book.fragment.BookTopicFragment;
import com.selsaria.listen.book.fragment.BookTypeFragment;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.utils.BannerAd;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.view.LimitViewPager;
import com.selsaria.listen.book.view.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BookStoreActivity extends BaseActivity implements View.OnClickListener {
	private LimitViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private ActionBarPlayView playView;
	private List<Fragment> fragments;
	/**
	 * Page titles in the same order as the fragments list, so index i names page i. The field is
	 * package-visible, and the adapter receives this activity.
	 */
	String[] titles;
	private BookStorePagerAdapter pagerAdapter;

	protected void initView(Bundle savedInstanceState) {
		viewPager = (LimitViewPager) findViewById(R.id.viewpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    titles = new String[] {"分类", "排行", "推荐", "专题"};
		// A limit of 4 with four pages keeps every page alive once it has been created, so swiping
		// back never rebuilds a page.
		viewPager.setOffscreenPageLimit(4);
		fragments = new ArrayList<Fragment>();
		fragments.add(new BookTypeFragment());
		fragments.add(new BookRankFragment());
		fragments.add(new BookRecFragment());
		fragments.add(new BookTopicFragment());
		pagerAdapter = new BookStorePagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Opens on the first page, the category list.
		viewPager.setCurrentItem(0);
		playView = (ActionBarPlayView) findViewById(R.id.play_img);
	}

	public static void start(Activity fromAc) {
		Intent intent = new Intent();
		intent.setClass(fromAc, BookStoreActivity.class);
		// Request code 1 is the code that BookMainActivity.onActivityResult turns into a switch to
		// its FM tab on an OK result.
		AppManager.getInstance().startActivityForResult(fromAc, intent, 1);
	}

	protected void initActionReceiver() {
		new BannerAd((LinearLayout) findViewById(R.id.ad), self);
	}

	protected void bindListeners() {
		findViewById(R.id.header_title).setOnClickListener(this);
		findViewById(R.id.search_img).setOnClickListener(this);
	}

	@Override
	public void onPlaying() {
		playView.startAnimation();
	}

	@Override
	public void onPlayStopped() {
		playView.stopAnimation();
	}

	@Override
	public void onPlayPaused() {
		playView.stopAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_img:
			EventUtil.reportEvent(self, "store_search");
			SearchActivity.start(self);
			break;
		case R.id.header_title:
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_store_activity);
		initView(savedInstanceState);
		bindListeners();
		initActionReceiver();
	}
}
