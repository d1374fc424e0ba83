package com.selsaria.listen.book.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.activity.SetReadActivity;
import com.selsaria.listen.book.application.AppSettings;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.AppPreferences;
import com.selsaria.listen.book.utils.ThirdPartyLoginManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in with the bookshelf sync, and the APK download, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class ServerGlueTest extends AppTestSupport {

	@Test
	public void signInRegistersTheAccountAndSyncsTheShelf() throws Exception {
		AudioDesc book = new AudioDesc();
		book.setId("5002");
		book.setName("stored before sign-in");
		AudioCatcher.saveAudioDesc(book);
		Activity activity = Robolectric.buildActivity(SetReadActivity.class).setup().get();
		ThirdPartyLoginManager manager = new ThirdPartyLoginManager(activity);
		final boolean[] done = {false};
		manager.login(() -> done[0] = true);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.await(() -> done[0]);
		assertTrue(manager.isLogin());
		assertEquals(1, new AppPreferences(activity).getCloudBookCount());
		assertTrue(new AppPreferences(activity).getLastSyncTime() > 0);
		assertEquals(10, AppSettings.getInstance().getPoints());
		assertEquals(0, AppSettings.getInstance().getLoginType());
	}

	@Test
	public void apkDownloadsWithAProgressNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DownloadService.startDownload(app, "书城听书FM_V5.3.5", "http://files.example/apk/listen_book_5.3.5.apk");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppTestSupport.await(() -> {
			List<Notification> all = shadowOf(manager).getAllNotifications();
			return all.size() == 1 && all.get(0).contentIntent != null;
		});
		Notification done = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("下载完成，点击安装", shadowOf(done).getContentText().toString());
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(524288, new File(install.getData().getPath()).length());
	}
}
