/*
 * Covers the jobs around the main screen. The launcher splash hands off to BookMainActivity, or
 * with a bookName extra to the book's detail or to search. The main screen shows an update offer,
 * or a blocking notice when the stored update_version equals the running version code. The back
 * key either asks to leave or promotes an app whose page downloads an APK through DownloadService.
 * Each test starts after AppManager.exitApp on a mobile network, so downloads are prompted first
 * unless a test switches to wifi. tearDown puts update_version back to AppConfig.displayMode.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.fragment.FmFragment;
import com.selsaria.listen.book.service.DownloadService;
import com.selsaria.listen.book.utils.AppConfig;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.selsaria.listen.book.utils.SharedPrefs;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launcher, the main screen's version check and back-key dialogs, and the recommended-app page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class MainScreenJobsTest extends AppTestSupport {

	private ListenApplication app;

	@Before
	public void setUp() {
		app = (ListenApplication) RuntimeEnvironment.getApplication();
		// Each test begins after exitApp, the same call the launch loop uses to leave the app
		// between launches.
		AppManager.getInstance().exitApp(app);
		// On a mobile network, the update download asks before it starts.
		network(ConnectivityManager.TYPE_MOBILE);
	}

	@After
	public void tearDown() {
		// Restores the value the forced-update tests overwrite, so later tests see the normal
		// offer.
		SharedPrefs.getInstance(app).putInt("update_version", AppConfig.displayMode);
	}

	@Test
	public void launchOpensTheMainScreenAfterTheSplashAndABookKeywordOpensItsDetailOrSearch() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LuanchActivity.class.getName(), launch.getComponent().getClassName());
		// twice: a launch after the app was left must reach the main screen again
		for (int i = 0; i < 2; i++) {
			LuanchActivity splash = Robolectric.buildActivity(LuanchActivity.class, launch).setup().get();
			// The splash finishes between 1900 and 2000 ms of looper time: it is still open at
			// 1900 and finishing 100 ms later.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
			assertFalse(splash.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(splash.isFinishing());
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertNotNull("no main screen on launch " + (i + 1), next);
			assertEquals(BookMainActivity.class.getName(), next.getComponent().getClassName());
			BookMainActivity main = Robolectric.buildActivity(BookMainActivity.class, next).setup().get();
			// Both tabs are added and only FmFragment is hidden, so the main screen opens on the
			// other tab.
			assertEquals(2, main.getSupportFragmentManager().getFragments().size());
			for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
				assertEquals(tab instanceof FmFragment, tab.isHidden());
			}
			AppManager.getInstance().exitApp(main);
		}

		AudioDesc book = new AudioDesc();
		book.setId("5001");
		book.setName("西游记");
		// A stored book with this exact name is what lets the keyword resolve to its detail
		// screen.
		AudioCatcher.saveAudioDesc(book);
		// The detail intent carries type 1 and the stored book, the same extras the download and
		// playback tests pass by hand.
		Intent found = opened(new Intent(launch).putExtra("bookName", "西游记"));
		assertEquals(BookDetailActivity.class.getName(), found.getComponent().getClassName());
		assertEquals(1, found.getIntExtra("type", -1));
		assertEquals("5001", ((AudioDesc) found.getSerializableExtra("audio")).getId());
		// A name with no stored book goes to search, carrying the keyword as luanch_keyword, and
		// the search's first result has that name.
		Intent search = opened(new Intent(launch).putExtra("bookName", "三国演义"));
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("三国演义", search.getStringExtra("luanch_keyword"));
		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		AppTestSupport.await(() -> results.resultList.getVisibility() == View.VISIBLE);
		assertEquals("三国演义", results.results.get(0).getName());

		// a discontinued version takes the splash path to the main screen's check, keyword or not
		SharedPrefs.getInstance(app).putInt("update_version", NetworkUtil.getVersionCode());
		Intent blocked = opened(new Intent(launch).putExtra("bookName", "西游记"));
		assertEquals(BookMainActivity.class.getName(), blocked.getComponent().getClassName());
	}

	@Test
	public void mainScreenOffersTheNewVersionAndItsButtonDownloadsTheApkAfterAMobileNetworkPrompt() throws Exception {
		Robolectric.buildActivity(BookMainActivity.class).setup();
		// Opening the main screen alone brings up the update offer; it can be cancelled while the
		// version is not stopped.
		Dialog offer = updateDialog();
		assertTrue(shadowOf(offer).isCancelable());
		assertTrue(ListenApplication.hasNewVersion);
		assertEquals("版本:5.3.5", text(offer, R.id.tv_update_version));
		assertEquals("1. 新增睡眠定时\n2. 修复下载中断的问题", text(offer, R.id.tv_update_log));
		// On mobile, confirming closes the offer and shows a wifi prompt whose cancel_btn
		// proceeds; downloaded then runs the service and returns the size of the saved APK.
		offer.findViewById(R.id.tv_update_ok).performClick();
		assertFalse(offer.isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("当前不是wifi网络,是否现在升级？", text(prompt, R.id.text_content));
		prompt.findViewById(R.id.cancel_btn).performClick();
		assertEquals(524288, downloaded("书城听书FM_V5.3.5", "http://files.example/apk/listen_book_5.3.5.apk"));
	}

	@Test
	public void aDiscontinuedVersionForcesTheUpdateThatDownloadsAtOnceOnWifi() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		SharedPrefs.getInstance(app).putInt("update_version", NetworkUtil.getVersionCode());
		BookMainActivity main = Robolectric.buildActivity(BookMainActivity.class).setup().get();
		Dialog stop = ShadowDialog.getLatestDialog();
		assertEquals("当前版本已停止使用\n请升级到最新版", text(stop, R.id.text_content));
		// Neither the stop notice nor the offer after it can be cancelled, so the update cannot be
		// skipped.
		assertFalse(shadowOf(stop).isCancelable());
		stop.findViewById(R.id.cancel_btn).performClick();
		Dialog offer = updateDialog();
		assertFalse(shadowOf(offer).isCancelable());
		offer.findViewById(R.id.tv_update_ok).performClick();
		// On wifi, confirming starts the download service at once with no prompt.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("http://files.example/apk/listen_book_5.3.5.apk", start.getStringExtra("url"));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("书城听书FM_V5.3.5正在下载中...", text(notice, R.id.text_content));
		assertFalse(shadowOf(notice).isCancelable());
		// confirm_btn sends the user to the home screen while the notice stays up, so returning to
		// the app shows it again.
		notice.findViewById(R.id.confirm_btn).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(notice.isShowing());
	}

	@Test
	public void backKeyAsksToLeaveOrPromotesTheNovelsAppWhosePageDownloadsIt() throws Exception {
		BookMainActivity main = Robolectric.buildActivity(BookMainActivity.class).setup().get();
		// The update offer is dismissed first so that it is not the latest dialog during the back
		// presses.
		updateDialog().findViewById(R.id.tv_update_cancel).performClick();
		// without a sister app, one back press in fourteen promotes the novels app; the others ask
		Dialog promo = null;
		// The loop stops at 400 presses. With one press in fourteen promoting, missing every one
		// has odds of about (13/14)^400, roughly 1 in 10^13.
		for (int i = 0; i < 400 && promo == null; i++) {
			// onKeyDown returns true, so back is always consumed and never finishes the screen by
			// itself.
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			Dialog shown = ShadowDialog.getLatestDialog();
			// A dialog with the work view is the leave dialog; confirm_btn closes it without
			// leaving, and the loop presses back again.
			if (shown.findViewById(R.id.work) != null) {
				shown.findViewById(R.id.confirm_btn).performClick();
				assertFalse(shown.isShowing());
			} else {
				promo = shown;
			}
		}
		assertEquals("听书不过瘾？试试书城小说\n最全最热的免费小说追更神器", text(promo, R.id.text_content));
		promo.findViewById(R.id.cancel_btn).performClick();
		// cancel_btn on the promotion opens the app page with AppConfig.APP_NOVELS_SITE_URL as its
		// url extra.
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(AppConfig.APP_NOVELS_SITE_URL, page.getStringExtra("url"));

		RecAppActivity rec = Robolectric.buildActivity(RecAppActivity.class, page).setup().get();
		assertEquals("书城小说", text(rec, R.id.rec_app_title));
		// The page fills app after loading, so the name, size and images are checked only after
		// that.
		AppTestSupport.await(() -> rec.app != null);
		assertEquals("书城小说", text(rec, R.id.rec_app_name));
		// 0.25M matches the 262144-byte file saved below: 262144 / 1048576 = 0.25.
		assertEquals("应用大小：0.25M", text(rec, R.id.rec_app_size));
		assertEquals("应用简介", text(rec, R.id.rec_app_type));
		assertEquals(3, ((Gallery) rec.findViewById(R.id.rec_app_images)).getAdapter().getCount());
		rec.findViewById(R.id.rec_app_download).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否下载书城小说？", text(ask, R.id.text_content));
		ask.findViewById(R.id.cancel_btn).performClick();
		assertEquals(262144, downloaded("书城小说", "http://files.example/apk/novels_2.1.0.apk"));

		// with a sister app installed, back always asks: back to the home screen, or leave the app
		PackageInfo sister = new PackageInfo();
		sister.packageName = "com.selsaria.quick.read";
		// Once this package is installed, back no longer promotes; it asks every time.
		shadowOf(app.getPackageManager()).installPackage(sister);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Going home only starts the home intent and leaves the main screen open.
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// work leaves the app: the main screen and the app page opened earlier both finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.work).performClick();
		assertTrue(main.isFinishing());
		assertTrue(rec.isFinishing());
	}

	@Test
	public void theAppPageClosesItsLoadingDialogAndShowsNoAppForTextThatIsNoJson() throws Exception {
		// The page is pointed at a URL whose body is not JSON; loading must still close the dialog
		// and leave app null.
		RecAppActivity rec = Robolectric.buildActivity(RecAppActivity.class,
				new Intent().putExtra("url", "http://fm.example/lrc/7001.lrc")).setup().get();
		AppTestSupport.await(() -> !rec.dialog.isShowing());
		assertNull(rec.app);
	}

	/** Starts the launcher with a book keyword and returns the screen it opens. */
	private Intent opened(Intent launch) throws InterruptedException {
		LuanchActivity splash = Robolectric.buildActivity(LuanchActivity.class, launch).setup().get();
		// The splash reaches its next screen on its own timer, so the helper waits until it
		// finishes.
		AppTestSupport.await(splash::isFinishing);
		return shadowOf(splash).getNextStartedActivity();
	}

	private static Dialog updateDialog() throws InterruptedException {
		// Other dialogs may show first, so the helper waits for the one that has the tv_update_ok
		// button.
		AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_ok) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the download the screen started, and returns the size of the APK it saved. */
	private long downloaded(String name, String url) throws InterruptedException {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		assertEquals(name, start.getStringExtra("name"));
		assertEquals(url, start.getStringExtra("url"));
		// The started intent must name DownloadService with the expected name and url before the
		// service is run with it.
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download's notification is looked up by the URL's hashCode. It counts as finished
		// once it has a contentIntent, which holds the install intent.
		AppTestSupport.await(() -> {
			Notification done = shadowOf(manager).getNotification(url.hashCode());
			return done != null && done.contentIntent != null;
		});
		Intent install = shadowOf(shadowOf(manager).getNotification(url.hashCode()).contentIntent).getSavedIntent();
		// The install intent's data path is the saved APK, whose length on disk is returned.
		return new File(install.getData().getPath()).length();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
