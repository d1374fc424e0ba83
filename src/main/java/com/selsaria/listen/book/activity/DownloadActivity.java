/*
 * Builds a two-page pager of the downloading and completed fragments under a tab indicator, wires
 * the header and action button, and mirrors playback in the action bar's play icon. onCreate sets
 * the layout, then calls initViews, then bindListeners, because the listeners look up views in the
 * inflated layout; after that it queues a DownloadHandler message for one second later. Each of
 * the action dialog's three button listeners gets this activity and the dialog. A result from the
 * completed-detail screen reloads the completed list.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.fragment.DownloadCompleteFragment;
import com.selsaria.listen.book.fragment.DownloadingFragment;
import com.selsaria.listen.book.play.ActionBarPlayView;
import com.selsaria.listen.book.view.LimitViewPager;
import com.selsaria.listen.book.view.indicator.TabPageIndicator;

/**
 * The download manager: a tab of chapters being downloaded and a tab of books with finished
 * downloads, and a dialog that resumes, pauses or deletes every download in progress.
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The downloading tab, which carries out the actions of the dialog.
	 */
	DownloadingFragment downloadController;
	DownloadCompleteFragment completeFragment;
	/**
	 * Its length sets getCount, so the pager has exactly two pages, and getPageTitle reads its
	 * title from the same array.
	 */
	final String[] titles = new String[] { "下载中", "已完成" };
	private ActionBarPlayView playView;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, DownloadActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	protected void initViews(Bundle savedInstanceState) {
		downloadController = new DownloadingFragment();
		completeFragment = new DownloadCompleteFragment();
		LimitViewPager viewPager = (LimitViewPager) findViewById(R.id.viewpager);
		// Keeps up to two pages on each side of the current one alive, which covers both tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public Fragment getItem(int position) {
				// Returns the fragments built above rather than new ones. Position 0 is the
				// downloading tab, and any other position gives the completed tab.
				return position == 0 ? downloadController : completeFragment;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
		playView = (ActionBarPlayView) findViewById(R.id.play_img);
	}

	protected void bindListeners() {
		findViewById(R.id.header_title).setOnClickListener(this);
		findViewById(R.id.download_action).setOnClickListener(this);
	}

	private void showActionDialog() {
		// A new dialog is built on every tap and handed to each button listener together with this
		// activity.
		Dialog actionDialog = new Dialog(this, R.style.actionDialog);
		View content = LayoutInflater.from(this).inflate(R.layout.download_action_dialog, null);
		content.findViewById(R.id.btn_dialog_download_all).setOnClickListener(
				new DownloadResumeClickListener(this, actionDialog));
		content.findViewById(R.id.btn_dialog_pause_all).setOnClickListener(
				new DownloadPauseClickListener(this, actionDialog));
		content.findViewById(R.id.btn_dialog_delet_all).setOnClickListener(
				new DeleteAllClickListener(this, actionDialog));
		actionDialog.setContentView(content);
		actionDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_title:
			closeActivity();
			break;
		case R.id.download_action:
			showActionDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * A book's detail screen returns RESULT_OK after it deleted chapters.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this screen's request code together with RESULT_OK reloads the list. Any other
		// return, such as a back press, leaves the list as it is.
		if (requestCode == DownloadCompeletDetail.REQUEST_CODE && resultCode == RESULT_OK) {
			completeFragment.refreshList();
		}
	}

	/**
	 * These playback callbacks come from the base activity. The icon animates only while playing,
	 * and both stopped and paused stop the animation.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initViews(savedInstanceState);
		bindListeners();
		// Sent after the views and listeners exist, as an empty message with a one-second delay.
		new DownloadHandler(this).sendEmptyMessageDelayed(0, 1000);
	}
}
