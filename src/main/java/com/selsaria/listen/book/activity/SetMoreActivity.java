/*
 * Settings screen with seven actions, dispatched in onClick by view id: back, update check,
 * disclaimer, feedback, store rating, app list and share. initViews fills in the version label and
 * shows the logo only when ListenApplication.DEV is set. initActionReceiver attaches the click
 * listeners, so it must run after setContentView.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.ShareUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 更多
 */
public class SetMoreActivity extends BaseActivity implements View.OnClickListener {
	ImageView logoView;
	private TextView versionText;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SetMoreActivity.class);
		AppManager.getInstance().jumpActivity(activity, intent);
	}

	/**
	 * Sets SetMoreUpdateListener before starting the update check, so the check's result is
	 * delivered to this screen.
	 */
	private void checkUpdate() {
		UmengUpdateAgent.setUpdateListener(new SetMoreUpdateListener(this));
		UmengUpdateAgent.update(self);
	}

	protected void initActionReceiver() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.checkupdate).setOnClickListener(this);
		findViewById(R.id.disclaimer).setOnClickListener(this);
		findViewById(R.id.fadeback).setOnClickListener(this);
		findViewById(R.id.grade).setOnClickListener(this);
		findViewById(R.id.recommendapp).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
	}

	protected void initViews(Bundle bundle) {
		versionText = (TextView) findViewById(R.id.version);
		logoView = ((ImageView) findViewById(R.id.tittle));
		logoView.setVisibility(ListenApplication.DEV ? View.VISIBLE : View.GONE);
		// Falls back to an empty string when no version name is available, so the label shows only
		// its prefix.
		String version = NetworkUtil.getVersionName() != null ? NetworkUtil.getVersionName()
				: CommonUtil.emptyString;
		versionText.setText("当前版本:" + version);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.closeActivity();
			break;
		case R.id.checkupdate:
			this.checkUpdate();
			break;
		case R.id.disclaimer:
			DisclaimerActivity.start(self);
			break;
		case R.id.fadeback:
			// Reports a menu event before opening the feedback screen.
			EventUtil.reportEvent(self, "menu_fb");
			FeedbackAgent agent = new FeedbackAgent(self);
			agent.startFeedbackActivity();
			break;
		case R.id.grade:
			// Opens this app's store page. If no app can handle the intent, the exception is
			// printed and the screen stays open.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.selsaria.listen.book"));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.recommendapp:
			AppUnionSDK.getInstance(self).showAppList();
			break;
		case R.id.share:
			// Reports a menu event, then shares the root view of this screen.
			EventUtil.reportEvent(self, "menu_share");
			ShareUtil.share(self, findViewById(R.id.root));
		default:
			break;
		}
	}

	/**
	 * There is no bindListeners step here, because initActionReceiver does the binding.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_drawer_layout);
		initViews(savedInstanceState);
		initActionReceiver();

	}
}
