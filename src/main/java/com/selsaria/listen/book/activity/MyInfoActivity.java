/*
 * Fills three text views from the login manager, the synced-book counter and the stored last-sync
 * time. Sync and logout each go through a two-button confirm dialog, and only the confirm button
 * has a callback. userManager is created in initViews, so showInfo, reload and clearLocalData work
 * only after that; onCreate keeps this order, and the first showInfo shows the stored figures.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melneza.booklisten.AudioSync;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.entity.UserInfo;
import com.selsaria.listen.book.utils.AppPreferences;
import com.selsaria.listen.book.utils.ThirdPartyLoginManager;
import com.selsaria.listen.book.utils.TimeUtil;
import com.selsaria.listen.book.utils.UiUtil;

/**
 * The signed-in user's profile: name, books on the cloud shelf and the last sync. The shelf can
 * be synced again from here. Logout ends the sign-in, then syncs the shelf before the account and
 * its local books are dropped; when that sync fails the user may log out anyway.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built in initViews with this activity; it supplies the user info and carries out the shelf
	 * reload.
	 */
	ThirdPartyLoginManager userManager;
	private TextView nameView, countView, timeView;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MyInfoActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	protected void initViews(Bundle savedInstanceState) {
		userManager = new ThirdPartyLoginManager(self);
		nameView = (TextView) findViewById(R.id.my_info_name);
		countView = (TextView) findViewById(R.id.my_info_count);
		timeView = (TextView) findViewById(R.id.my_info_time_value);
	}

	protected void bindListeners() {
		findViewById(R.id.my_info_back).setOnClickListener(this);
		findViewById(R.id.my_info_book).setOnClickListener(this);
		findViewById(R.id.my_info_quit).setOnClickListener(this);
	}

	final void showInfo() {
		UserInfo info = userManager.getUserInfo();
		// With no stored user, the name view keeps its laid-out text instead of being cleared.
		if (info != null) {
			nameView.setText(info.getNickname());
		}
		// The count is followed by the book unit, so 12 shows as "12本".
		countView.setText(AudioSync.getSyncedCount() + "本");
		long syncTime = new AppPreferences(self).getLastSyncTime();
		// A stored time of 0 or less counts as never synced and shows the not-synced text instead
		// of a date.
		timeView.setText(syncTime > 0 ? TimeUtil.formatDateTime(syncTime) : "未同步");
	}

	/**
	 * Syncs the shelf, then shows the new figures and refreshes the main screen's shelf.
	 */
	void reload() {
		userManager.load(new InfoSyncCallback(this));
	}

	/**
	 * Runs once the sign-in has ended: syncs the shelf, then drops the account and its local
	 * books. SyncResultListener gets the result.
	 */
	void clearLocalData() {
		// The loading dialog is kept in the inherited dialog field while the sync runs.
		dialog = UiUtil.showLoadingDialog(dialog, self);
		playController.syncShelfAndLogout(new SyncResultListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_info_back:
			closeActivity();
			break;
		case R.id.my_info_book:
			// No callback is given for the cancel button, so only confirm leads to ReloadCallback.
			UiUtil.showTwoButtonDialog(self, "是否同步书架？", "取消", "确定", true,
					null, new ReloadCallback(this));
			break;
		case R.id.my_info_quit:
			UiUtil.showTwoButtonDialog(self, "是否退出登录？", "取消", "确定", true,
					null, new LogoutConfirmCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initViews(savedInstanceState);
		bindListeners();
		showInfo();
	}
}
