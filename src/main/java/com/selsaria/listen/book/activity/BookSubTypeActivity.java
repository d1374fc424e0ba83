/*
 * Lists the sub types of one large category in a pull-to-refresh list, with a banner ad and a
 * header play icon that animates while audio plays. The caller passes a title and a serializable
 * LargeType through start, and initActionReceiver reads them back and starts a refresh.
 * loadSubTypes asks playController for that category's sub types, handing results to a
 * SubTypeLoadCallback, and loadTypeIcon maps a sub type id to a drawable. onCreate runs initView
 * before bindListeners, since the refresh listener goes on the list created there, and both before
 * initActionReceiver.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.vo.SubType;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.utils.BannerAd;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BookSubTypeActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	/**
	 * Package-visible together with adapter and subTypes, so the listener and callback classes in
	 * this package can reach them.
	 */
	PullToRefreshListView listView;
	private ActionBarPlayView playView;
	SubTypeGridAdapter adapter;

	private LargeType largeType;
	/**
	 * Starts empty; nothing in this class adds to it.
	 */
	List<SubType> subTypes = new ArrayList<SubType>();

	protected void initView(Bundle savedInstanceState) {
		titleView = (TextView) findViewById(R.id.header_title);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// Built with this activity as its context before being attached to the list.
		adapter = new SubTypeGridAdapter(this);
		listView.setAdapter(adapter);
		playView = (ActionBarPlayView) findViewById(R.id.play_img);
	}

	public static void start(Activity context, LargeType largeType, String title) {
		Intent intent = new Intent();
		intent.setClass(context, BookSubTypeActivity.class);
		intent.putExtra("title", title);
		// LargeType travels as a Serializable extra and is cast back in initActionReceiver, so
		// whatever is stored here must be a LargeType or that cast fails.
		intent.putExtra("largeType", largeType);
		AppManager.getInstance().startActivity(context, intent);
	}

	protected void initActionReceiver() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// largeType is set before setRefreshing below, so any load started from that refresh
		// already sees the chosen category.
		largeType = (LargeType) intent.getSerializableExtra("largeType");
		titleView.setText(title);
		// Puts the list into its refreshing state straight away instead of waiting for a pull. The
		// refresh listener was bound earlier in onCreate.
		listView.setRefreshing();
		// The banner ad is built last, after the title and refresh are in place.
		new BannerAd((LinearLayout) findViewById(R.id.ad), self);
	}

	protected void bindListeners() {
		findViewById(R.id.header_title).setOnClickListener(this);
		listView.setOnRefreshListener(new SubTypeRefreshListener(this));
	}

	final void loadSubTypes() {
		// Reads largeType, so it depends on initActionReceiver having run first.
		playController.loadSubTypes(largeType, new SubTypeLoadCallback(this));
	}

	// Picks the category icon from the sub type id
	void loadTypeIcon(SubType subType, ImageView img) {
		// Each branch compares the id as an exact string and the first match wins, so "08" or " 8"
		// match nothing, and an id with no branch leaves the image unchanged. Example: id "3020"
		// fails the "8" test and gets its icon in the second branch without checking the rest.
		if (subType.getId().equals("8")) {
			img.setImageResource(2130837787);
		} else if (subType.getId().equals("3020")) {
			img.setImageResource(2130837792);
		} else if (subType.getId().equals("9")) {
			img.setImageResource(2130837790);
		} else if (subType.getId().equals("1025")) {
			img.setImageResource(2130837789);
		} else if (subType.getId().equals("10")) {
			img.setImageResource(2130837794);
		} else if (subType.getId().equals("11")) {
			img.setImageResource(2130837797);
		} else if (subType.getId().equals("12")) {
			img.setImageResource(2130837791);
		} else if (subType.getId().equals("14")) {
			img.setImageResource(2130837795);
		} else if (subType.getId().equals("15")) {
			img.setImageResource(2130837798);
		} else if (subType.getId().equals("44")) {
			img.setImageResource(2130837788);
		} else if (subType.getId().equals("18")) {
			img.setImageResource(2130837793);
		} else if (subType.getId().equals("3021")) {
			img.setImageResource(2130837796);
		} else if (subType.getId().equals("105")) {
			img.setImageResource(2130837776);
		} else if (subType.getId().equals("106")) {
			img.setImageResource(2130837775);
		} else if (subType.getId().equals("107")) {
			img.setImageResource(2130837777);
		} else if (subType.getId().equals("108")) {
			img.setImageResource(2130837778);
		} else if (subType.getId().equals("1012")) {
			img.setImageResource(2130837779);
		} else if (subType.getId().equals("76")) {
			img.setImageResource(2130837850);
		} else if (subType.getId().equals("77")) {
			img.setImageResource(2130837852);
		} else if (subType.getId().equals("62")) {
			img.setImageResource(2130837847);
		} else if (subType.getId().equals("75")) {
			img.setImageResource(2130837846);
		} else if (subType.getId().equals("3078")) {
			img.setImageResource(2130837849);
		} else if (subType.getId().equals("3026")) {
			img.setImageResource(2130837851);
		} else if (subType.getId().equals("7948")) {
			img.setImageResource(2130837848);
		} else if (subType.getId().equals("83")) {
			img.setImageResource(2130837840);
		} else if (subType.getId().equals("109")) {
			img.setImageResource(2130837836);
		} else if (subType.getId().equals("16")) {
			img.setImageResource(2130837839);
		} else if (subType.getId().equals("71")) {
			img.setImageResource(2130837841);
		} else if (subType.getId().equals("3063")) {
			img.setImageResource(2130837837);
		} else if (subType.getId().equals("3064")) {
			img.setImageResource(2130837835);
		} else if (subType.getId().equals("3065")) {
			img.setImageResource(2130837838);
		} else if (subType.getId().equals("17")) {
			img.setImageResource(2130837839);
		} else if (subType.getId().equals("19")) {
			img.setImageResource(2130837821);
		} else if (subType.getId().equals("45")) {
			img.setImageResource(2130837812);
		} else if (subType.getId().equals("48")) {
			img.setImageResource(2130837802);
		} else if (subType.getId().equals("50")) {
			img.setImageResource(2130837827);
		} else if (subType.getId().equals("20")) {
			img.setImageResource(2130837813);
		} else if (subType.getId().equals("22")) {
			img.setImageResource(2130837834);
		} else if (subType.getId().equals("21")) {
			img.setImageResource(2130837828);
		} else if (subType.getId().equals("23")) {
			img.setImageResource(2130837825);
		} else if (subType.getId().equals("25")) {
			img.setImageResource(2130837830);
		} else if (subType.getId().equals("74")) {
			img.setImageResource(2130837833);
		} else if (subType.getId().equals("3051")) {
			img.setImageResource(2130837831);
		} else if (subType.getId().equals("3052")) {
			img.setImageResource(2130837801);
		} else if (subType.getId().equals("3053")) {
			img.setImageResource(2130837832);
		} else if (subType.getId().equals("3054")) {
			img.setImageResource(2130837816);
		} else if (subType.getId().equals("3049")) {
			img.setImageResource(2130837815);
		} else if (subType.getId().equals("3050")) {
			img.setImageResource(2130837809);
		} else if (subType.getId().equals("3037")) {
			img.setImageResource(2130837806);
		} else if (subType.getId().equals("3038")) {
			img.setImageResource(2130837804);
		} else if (subType.getId().equals("3039")) {
			img.setImageResource(2130837814);
		} else if (subType.getId().equals("3040")) {
			img.setImageResource(2130837829);
		} else if (subType.getId().equals("3041")) {
			img.setImageResource(2130837824);
		} else if (subType.getId().equals("3042")) {
			img.setImageResource(2130837819);
		} else if (subType.getId().equals("3043")) {
			img.setImageResource(2130837820);
		} else if (subType.getId().equals("3044")) {
			img.setImageResource(2130837800);
		} else if (subType.getId().equals("3045")) {
			img.setImageResource(2130837799);
		} else if (subType.getId().equals("3046")) {
			img.setImageResource(2130837805);
		} else if (subType.getId().equals("3047")) {
			img.setImageResource(2130837810);
		} else if (subType.getId().equals("3048")) {
			img.setImageResource(2130837811);
		} else if (subType.getId().equals("3055")) {
			img.setImageResource(2130837803);
		} else if (subType.getId().equals("3056")) {
			img.setImageResource(2130837818);
		} else if (subType.getId().equals("3083")) {
			img.setImageResource(2130837823);
		} else if (subType.getId().equals("3084")) {
			img.setImageResource(2130837826);
		} else if (subType.getId().equals("3087")) {
			img.setImageResource(2130837807);
		} else if (subType.getId().equals("61")) {
			img.setImageResource(2130837822);
		} else if (subType.getId().equals("74")) {
			img.setImageResource(2130837817);
		} else if (subType.getId().equals("60")) {
			img.setImageResource(2130837808);
		} else if (subType.getId().equals("1024")) {
			img.setImageResource(2130837780);
		} else if (subType.getId().equals("1026")) {
			img.setImageResource(2130837786);
		} else if (subType.getId().equals("81")) {
			img.setImageResource(2130837783);
		} else if (subType.getId().equals("82")) {
			img.setImageResource(2130837785);
		} else if (subType.getId().equals("13")) {
			img.setImageResource(2130837781);
		} else if (subType.getId().equals("69")) {
			img.setImageResource(2130837782);
		} else if (subType.getId().equals("3022")) {
			img.setImageResource(2130837784);
		} else if (subType.getId().equals("3058")) {
			img.setImageResource(2130837843);
		} else if (subType.getId().equals("3059")) {
			img.setImageResource(2130837845);
		} else if (subType.getId().equals("3057")) {
			img.setImageResource(2130837844);
		} else if (subType.getId().equals("16")) {
			img.setImageResource(2130837784);
		} else if (subType.getId().equals("1016")) {
			img.setImageResource(2130837842);
		}
	}

	@Override
	public void onPlaying() {
		playView.startAnimation();
	}

	@Override
	public void onPlayStopped() {
		// Stopping and pausing both halt the animation; neither resets anything else on the
		// screen.
		playView.stopAnimation();
	}

	@Override
	public void onPlayPaused() {
		playView.stopAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the header title closes this screen; all other clicks fall through to default.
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
		// The layout must be set before initView, which looks up the title, list and play views in
		// it.
		setContentView(R.layout.book_sub_type_activity);
		initView(savedInstanceState);
		bindListeners();
		initActionReceiver();
	}
}
