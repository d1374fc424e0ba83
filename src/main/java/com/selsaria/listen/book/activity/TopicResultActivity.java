/*
 * Lists the audio results of one AudioTopic that is passed in as a serializable extra. onCreate
 * runs initViews, then bindListeners, then initActionReceiver. initActionReceiver reads the topic,
 * uses its name as the title and puts the list into its refreshing state. The three playback hooks
 * start or stop the animation of the header's play view.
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

import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.adapter.AudioAdapter;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.utils.BannerAd;
import com.selsaria.listen.book.utils.UiUtil;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopicResultActivity extends BaseActivity implements
		View.OnClickListener {
	private AudioTopic topic;
	PullToRefreshListView listView;
	List<AudioResult> results = new ArrayList<AudioResult>();
	AudioAdapter adapter;
	private ActionBarPlayView playView;

	public static void start(Activity activity, AudioTopic topic) {
		Intent intent = new Intent();
		intent.setClass(activity, TopicResultActivity.class);
		intent.putExtra("topic", topic);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	/**
	 * Does nothing until initActionReceiver has set topic. The results are delivered to
	 * TopicResultCallback.
	 */
	final void loadTopicResults() {
		if (topic != null) {
			playController
					.loadTopic(topic, new TopicResultCallback(this));
		}
	}

	protected void initActionReceiver() {
		Intent intent = getIntent();
		topic = (AudioTopic) intent.getSerializableExtra("topic");
		// The back view also serves as the title text.
		TextView tittle = (TextView) findViewById(R.id.back);
		tittle.setText(topic.getName());
		listView.setRefreshing();

		// Builds a banner ad inside the ad container.
		new BannerAd((LinearLayout) findViewById(R.id.backgroup_ad), self);

	}

	protected void initViews(Bundle bundle) {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new AudioAdapter(self, results);
		listView.setAdapter(adapter);
		playView = (ActionBarPlayView) findViewById(R.id.header_right);

		// A blank footer 55 dp high leaves empty space after the last result row.
		View footerView = new View(self);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, UiUtil.dpToPx(55)));

		listView.getRefreshableView().addFooterView(footerView);

	}

	protected void bindListeners() {
		findViewById(R.id.back).setOnClickListener(this);
		listView.setOnRefreshListener(new TopicResultRefreshListener(this));
	}

	/**
	 * Playing starts the header animation, while stopped and paused both stop it.
	 */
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
		case R.id.back:
			closeActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_list_layout);
		initViews(savedInstanceState);
		bindListeners();
		initActionReceiver();
	}

}
