/*
 * Main screen with a left drawer menu and two content fragments, a book shelf and an FM list,
 * which two tabs in a custom action bar header switch between. onCreate runs initView,
 * bindListeners and initData in that order. initView builds both fragments and picks the first tab
 * from the launch extra; initData checks the version, loads the avatar and may resume playback.
 * The static sInstance lets launch reuse a live instance instead of starting another. Tab state
 * lives in shelfSelected, which showFmTab and showShelfTab flip, so a repeated tap on the current
 * tab does nothing.
 */
package com.selsaria.listen.book.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.entity.UserInfo;
import com.selsaria.listen.book.fragment.BookShelfFragment;
import com.selsaria.listen.book.fragment.FmFragment;
import com.selsaria.listen.book.play.FlagCallback;
import com.selsaria.listen.book.utils.AppConfig;
import com.selsaria.listen.book.utils.CommonUtil;
import com.selsaria.listen.book.utils.EventUtil;
import com.selsaria.listen.book.utils.ImageLoadUtil;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.SharedPrefs;
import com.selsaria.listen.book.utils.ThirdPartyLoginManager;
import com.selsaria.listen.book.utils.UiUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.LinkedList;
import java.util.Queue;

public class BookMainActivity extends BaseActionActivity implements View.OnClickListener {
	private DrawerLayout drawerLayout;
	private View drawerView;
	private ActionBarDrawerToggle drawerToggle;
	private ActionBar actionBar;
	private TextView fmTab, shelfTab;
	private View headerView;
	private BookShelfFragment shelfFragment;
	private FmFragment fmFragment;
	private FragmentManager fragmentManager;
	private ImageView avatarView;
	/**
	 * True while the shelf tab is shown. It starts true because initView leaves the shelf visible
	 * unless the launch type asks for FM.
	 */
	private boolean shelfSelected = true;
	ThirdPartyLoginManager userManager;
	/**
	 * Set in onCreate before initData runs, because checkVersion passes it to isDiscontinued. The
	 * shown code never clears it, so launch also checks isFinishing.
	 */
	private static BookMainActivity sInstance;
	/**
	 * Copied from the "luanch_type" extra in initView, where 0 means the shelf.
	 */
	private int launchType = 0;

	/**
	 * If a running instance exists, every other tracked activity is finished and that instance
	 * only switches tab. Otherwise a new one starts with loadType under "luanch_type", which
	 * initView reads back. loadType 0 means the shelf tab; any other value means FM.
	 */
	public static void launch(Activity from, int loadType) {
		if (BookMainActivity.sInstance != null && !BookMainActivity.sInstance.isFinishing()) {
			@SuppressWarnings("unchecked")
			Queue<Activity> activities = new LinkedList<Activity>();
			// AppManager's activities are copied into a local queue, so the loop below polls and
			// finishes from its own list rather than from the collection AppManager returns.
			activities.addAll(AppManager.getInstance().getActivities());
			if (activities.contains(BookMainActivity.sInstance)) {
				activities.remove(BookMainActivity.sInstance);
			}
			// Example: with [A, this instance, B] tracked, this instance is removed from the copy
			// and A then B are finished, leaving only the main screen before its tab switches.
			while (activities.size() != 0) {
				activities.poll().finish();
			}
			BookMainActivity.sInstance.onTabSwitched(loadType);
		} else {
			Intent intent = new Intent();
			intent.setClass(from, BookMainActivity.class);
			intent.putExtra("luanch_type", loadType);
			AppManager.getInstance().startActivityWithAnim(from, intent, R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	public static BookMainActivity getInstance() {
		return sInstance;
	}

	/**
	 * Hides the other tab's fragment first. It then adds this tab's fragment if it has never been
	 * created, or shows it if it is hidden, and the shelf reloads its books each time it comes
	 * back into view. The drawer closes in every case, including an unknown id.
	 */
	private void switchFragment(int id) {
		switch (id) {
		case R.id.main_shelf_tab:
			hideFragment(fmFragment);
			if (shelfFragment == null) {
				shelfFragment = new BookShelfFragment();
				fragmentManager.beginTransaction().add(R.id.frame_container, shelfFragment)
						.commitAllowingStateLoss();
			} else {
				if (shelfFragment.isHidden()) {
					shelfFragment.refreshBooks();
					fragmentManager.beginTransaction().show(shelfFragment).commitAllowingStateLoss();
				}
			}
			break;
		case R.id.main_fm_tab:
			hideFragment(shelfFragment);
			if (fmFragment == null) {
				fmFragment = new FmFragment();
				fragmentManager.beginTransaction().add(R.id.frame_container, fmFragment)
						.commitAllowingStateLoss();
			} else {
				if (fmFragment.isHidden()) {
					fragmentManager.beginTransaction().show(fmFragment).commitAllowingStateLoss();
				}
			}
			break;
		default:
			break;
		}
		drawerLayout.closeDrawer(drawerView);
	}

	@SuppressLint("HandlerLeak")
	private void closeDrawerDelayed() {
		// Posts an empty message with what 0 to a new MainHandler for this activity after 500 ms.
		// Drawer entries that open another screen call this instead of closing the drawer at once.
		new MainHandler(this).sendEmptyMessageDelayed(0, 500);
	}

	final void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(drawerView)) {
			drawerLayout.closeDrawer(drawerView);
		} else {
			drawerLayout.openDrawer(drawerView);
		}
	}

	private void showFmTab() {
		// Returns at once when FM is already selected. Otherwise it swaps both tabs' backgrounds
		// and text colors, switches fragments, and only then clears shelfSelected.
		if (shelfSelected) {
			fmTab.setBackgroundResource(R.drawable.main_tab_left_press);
			fmTab.setTextColor(getResources().getColor(R.color.light_blue));
			shelfTab.setBackgroundResource(R.drawable.main_tab_right_nor);
			shelfTab.setTextColor(getResources().getColor(R.color.white));
			switchFragment(R.id.main_fm_tab);
			shelfSelected = false;
		}
	}

	private void showShelfTab() {
		if (!shelfSelected) {
			fmTab.setBackgroundResource(R.drawable.main_tab_left_nor);
			fmTab.setTextColor(getResources().getColor(R.color.white));
			shelfTab.setBackgroundResource(R.drawable.main_tab_right_press);
			shelfTab.setTextColor(getResources().getColor(R.color.light_blue));
			switchFragment(R.id.main_shelf_tab);
			shelfSelected = true;
		}
	}

	/**
	 * Accepts null, so a tab can be hidden before its fragment has been created.
	 */
	private void hideFragment(Fragment fragment) {
		if (fragment != null) {
			fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * An installed version code at or below the stored "update_version" counts as discontinued:
	 * equal values block too.
	 */
	static boolean isDiscontinued(Context context) {
		// If "update_version" was never stored, AppConfig.displayMode is the threshold. Example: a
		// stored 20 with installed 20 returns true, while installed 21 returns false.
		int updateVersion = SharedPrefs.getInstance(context).getInt(
				"update_version", AppConfig.displayMode);
		return NetworkUtil.getVersionCode() <= updateVersion;
	}

	private void checkVersion() {
		// Only newer versions go on to the normal update check.
		if (isDiscontinued(sInstance)) {
        // Shows a two-button dialog whose buttons run MainExitCallback and
        // MainRefreshListCallback, and skips checkUpdate entirely.
        UiUtil.showTwoButtonDialog(self, "当前版本已停止使用\n请升级到最新版", "取消",
            "确定", false, new MainExitCallback(this), new MainRefreshListCallback(this));
		} else {
			checkUpdate(true);
		}
	}

	void checkUpdate(boolean isAuto) {
    // The listener is registered before update is called, so this check's result reaches a
    // listener carrying isAuto. isAuto is true when the call comes from checkVersion at startup.
    UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this, isAuto));
    UmengUpdateAgent.update(self);
	}

	protected void initView(Bundle savedInstanceState) {
		// A missing extra defaults to 0, so a plain start shows the shelf.
		launchType = getIntent().getIntExtra("luanch_type", 0);
		drawerView = findViewById(R.id.left_drawer);
		actionBar = getSupportActionBar();
		fragmentManager = getSupportFragmentManager();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.draw_shadow, Gravity.START);
		// Inflated without a parent because it becomes the action bar's custom view below.
		headerView = getLayoutInflater().inflate(R.layout.main_actionbar_header, null);
		fmTab = (TextView) headerView.findViewById(R.id.main_fm_tab);
		shelfTab = (TextView) headerView.findViewById(R.id.main_shelf_tab);
		avatarView = (ImageView) findViewById(R.id.avatar_img);
		// 设置提供自定义的View作为NavigationBar。
		actionBar.setCustomView(headerView);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		shelfFragment = new BookShelfFragment();
		fmFragment = new FmFragment();
		// Both fragments are added up front, each in its own transaction. Transactions run in
		// commit order, so the hide or show queued just after always finds the fragment already
		// added.
		fragmentManager.beginTransaction().add(R.id.frame_container, shelfFragment).commit();
		fragmentManager.beginTransaction().add(R.id.frame_container, fmFragment).commit();
		// For type 0 only FM is hidden, leaving the shelf visible with shelfSelected still true.
		// Any other type goes through showFmTab, which flips the tab styling and state.
		if (launchType == 0) {
			hideFragment(fmFragment);
		} else {
			showFmTab();
		}
    // onPostCreate and onConfigurationChanged both use this toggle, so it must exist once initView
    // returns.
    drawerToggle = new DrawerToggle(this, this, drawerLayout,
        R.drawable.ic_drawer_launcher, 2131427409, 2131427410);
		drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Goes through the guarded tab methods, so asking for the tab already shown changes nothing.
	 */
	public void onTabSwitched(int loadType) {
		if (loadType == 0) {
			showShelfTab();
		} else {
			showFmTab();
		}
	}

	public FmFragment getFmFragment() {
		return fmFragment;
	}

	protected void bindListeners() {
		findViewById(R.id.set_read).setOnClickListener(this);
		findViewById(R.id.download).setOnClickListener(this);
		findViewById(R.id.more_set).setOnClickListener(this);
		findViewById(R.id.avatar_img).setOnClickListener(this);
		findViewById(R.id.sync_shelf).setOnClickListener(this);
		findViewById(R.id.timer_stop).setOnClickListener(this);
		findViewById(R.id.book_store).setOnClickListener(this);
		// 设置自定义actionbar的点击事件
		findViewById(R.id.header_left_layout).setOnClickListener(this);
		findViewById(R.id.main_fm_tab).setOnClickListener(this);
		findViewById(R.id.main_shelf_tab).setOnClickListener(this);
	}

	protected void initData() {
		checkVersion();
		loadAvatar();
		// Playback resumes only when the launch count exceeds the play count and the player is
		// prepared but not playing. player and its play type come from the base class.
		if (AppSettings.getInstance().getLaunchCount() > AppSettings.getInstance().getPlayCount()
				&& player.isPrepared() && !player.isPlaying()) {
			player.play(player.getPlayType());
		}
	}

  public void refreshShelf() {
    // Relies on initView having created shelfFragment.
    shelfFragment.refreshBooks();
  }

	public void resetAvatar() {
		avatarView.setImageResource(R.drawable.default_avatar_img);
	}

	public void loadAvatar() {
		// With no stored user info the current image is kept. Otherwise the avatar is loaded by
		// user id, with the default avatar as placeholder.
		UserInfo info = userManager.getUserInfo();
		if (info != null) {
		ImageLoadUtil.loadImage(avatarView, R.drawable.default_avatar_img, info.getUserId());
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode == RESULT_OK) {
        // BookStoreActivity.start passes request code 1 to AppManager.startActivityForResult, so
        // an OK result on that path lands on the FM tab. Code 1002 reloads the FM fragment's local
        // books, and non-OK results are ignored.
        if (requestCode == 1) {
          showFmTab();
        } else if (requestCode == 1002) {
          fmFragment.refreshLocalBooks();
        }
      }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_layout:
			toggleDrawer();
			break;
		case R.id.main_shelf_tab:
			EventUtil.reportEvent(self, "main_shelf");
			showShelfTab();
			break;
		case R.id.main_fm_tab:
			EventUtil.reportEvent(self, "main_fm");
			showFmTab();
			break;
		// Drawer entries that open a tool or settings screen close the drawer after a delay; the
		// book store entry leaves the drawer as it is.
		case R.id.download:
			DownloadActivity.start(self);
			closeDrawerDelayed();
			break;
		case R.id.timer_stop:
			TimerStopActivity.start(self);
			closeDrawerDelayed();
			break;
		case R.id.sync_shelf:
			// A logged-in user is asked to confirm the sync; otherwise login runs first, with
			// SyncLoginCallback handling the result.
			if (userManager.isLogin()) {
      UiUtil.showTwoButtonDialog(self, "是否同步书架？", "取消", "确定", true,
          null, new MainLoadListener(this));
			} else {
				userManager.login(new SyncLoginCallback(this));
			}
			break;
		case R.id.more_set:
			EventUtil.reportEvent(self, "menu_more");
			SetMoreActivity.start(self);
			closeDrawerDelayed();
			break;
		case R.id.avatar_img:
			// Same login gate as the sync entry, but a logged-out user's login reports to
			// AvatarLoginCallback.
			if (userManager.isLogin()) {
				MyInfoActivity.start(self);
			} else {
				userManager.login(new AvatarLoginCallback(this));
			}
			break;
		case R.id.set_read:
			EventUtil.reportEvent(self, "menu_set");
			SetReadActivity.start(self);
			closeDrawerDelayed();
			break;
		case R.id.book_store:
			BookStoreActivity.start(self);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open drawer. With the drawer shut, the choice dialog shows if
			// either of two other packages is installed. Otherwise CommonUtil.randomChance(15)
			// chooses between a two-button dialog, whose buttons run BackKeyExitCallback and
			// RecAppCallback, and the choice dialog.
			if (drawerLayout.isDrawerOpen(drawerView)) {
				toggleDrawer();
			} else {
				if (NetworkUtil.isAppInstalled(self, "com.selsaria.book.noverls") ||
						NetworkUtil.isAppInstalled(self, "com.selsaria.quick.read")) {
					UiUtil.showChoiceDialog(self);
				} else {
					if (CommonUtil.randomChance(15)) {
						if (NetworkUtil.isAppInstalled(self, "com.selsaria.book.noverls") ||
								NetworkUtil.isAppInstalled(self, "com.selsaria.quick.read")) {
							UiUtil.showChoiceDialog(self);
						} else {
			UiUtil.showTwoButtonDialog(self, "听书不过瘾？试试书城小说\n最全最热的免费小说追更神器",
			    "退出", "详情", true, new BackKeyExitCallback(this), new RecAppCallback(this));
						}

					} else {
						UiUtil.showChoiceDialog(self);
					}
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed in every branch, so it never reaches the default handling; only other
		// keys go to the superclass.
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// Must be created before initData, because loadAvatar reads the user info from it.
		userManager = new ThirdPartyLoginManager(self);
		BookMainActivity.sInstance = this;
		initView(savedInstanceState);
		bindListeners();
		initData();
		ShareSDK.initSDK(this);
    FeedbackAgent fb = new FeedbackAgent(this);
    fb.sync();
	}

	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state once creation has finished;
        // drawerToggle was made in initView.
        drawerToggle.syncState();
    }
}
