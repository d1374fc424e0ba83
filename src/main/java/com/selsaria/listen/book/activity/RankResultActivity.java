/*
 * Shows one rank list in a pull-to-refresh list, backed by a results list and AudioAdapter.
 * loadResults passes rankType to playController with a RankResultLoadListener bound to this
 * activity. The title extra is shown on the back view, and tapping that view closes the screen.
 * Playback callbacks start the action bar's play icon animation while playing and stop it
 * otherwise.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melneza.booklisten.lazy.LazyRankType;
import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.adapter.AudioAdapter;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.utils.BannerAd;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One rank list, given by the "rankType" extra under the "title" extra; a pull reloads it.
 */
public class RankResultActivity extends BaseActivity implements View.OnClickListener {
	private LazyRankType rankType;
	PullToRefreshListView pullRefreshView;
	/**
	 * Created with the field and passed to the adapter by reference. Filling this list and
	 * notifying the adapter updates the view without a new adapter.
	 */
	List<AudioResult> results = new ArrayList<AudioResult>();
	AudioAdapter adapter;
	private ActionBarPlayView playView;

	public static void launch(Activity activity, LazyRankType rankType, String title) {
		Intent intent = new Intent();
		intent.setClass(activity, RankResultActivity.class);
		intent.putExtra("rankType", rankType);
		intent.putExtra("title", title);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	final void loadResults() {
		playController.loadRankList(rankType, new RankResultLoadListener(this));
	}

	protected void initViews(Bundle savedInstanceState) {
		// Must be read before the first load, because loadResults passes it on.
		rankType = (LazyRankType) getIntent().getSerializableExtra("rankType");
		((TextView) findViewById(R.id.back)).setText(getIntent().getStringExtra("title"));
		pullRefreshView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new AudioAdapter(self, results);
		pullRefreshView.setAdapter(adapter);
		playView = (ActionBarPlayView) findViewById(R.id.header_right);

		// A blank footer 55dp tall adds room below the last row; dpToPx turns it into pixels for
		// the screen density.
		View footerView = new View(self);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(55)));
		// getRefreshableView returns the wrapped ListView, which is where footers are added.
		pullRefreshView.getRefreshableView().addFooterView(footerView);
	}

	protected void bindListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		pullRefreshView.setOnRefreshListener(new RankRefreshListener(this));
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
		if (v.getId() == R.id.back) {
			closeActivity();
		}
	}

	/**
	 * setRefreshing fires the refresh listener, which loads the list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_result);
		initViews(savedInstanceState);
		bindListeners();
		// Comes after bindListeners, because the refresh listener it triggers is set there.
		pullRefreshView.setRefreshing();
		new BannerAd((LinearLayout) findViewById(R.id.backgroup_ad), self);
	}
}
