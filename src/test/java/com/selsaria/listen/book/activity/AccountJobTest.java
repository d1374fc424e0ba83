/*
 * Walks one signed-in session end to end against the replacement server and reads the account's
 * book count from AppPreferences after each sync. store writes a book straight into the
 * AudioCatcher shelf between steps, so each sync has one more book to send, and the count grows 1,
 * 2, 3.
 */
package com.selsaria.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the main screen's drawer: sign in, sync the shelf, open the profile and log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class AccountJobTest extends AppTestSupport {

	@Test
	public void signInSyncProfileAndLogout() throws Exception {
		// One book is on the shelf before the main screen opens, so the first sync sends exactly
		// one.
		store("5002");
		BookMainActivity main = Robolectric.buildActivity(BookMainActivity.class).setup().get();
		AppPreferences prefs = new AppPreferences(main);
		View emptyShelf = main.findViewById(R.id.book_shelf_add_layout);

		main.findViewById(R.id.sync_shelf).performClick();
		// The sync click opens a dialog, and confirm_btn leads to sign-in and upload. These finish
		// off the main thread, so the test waits for the toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.await(() -> "登录同步成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(main.userManager.isLogin());
		assertEquals(1, prefs.getCloudBookCount());

		store("5003");
		main.findViewById(R.id.sync_shelf).performClick();
		// Now signed in, the same click shows a dialog again; here the test presses cancel_btn and
		// still expects the sync toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		AppTestSupport.await(() -> "书架同步成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, prefs.getCloudBookCount());

		main.findViewById(R.id.avatar_img).performClick();
		// The avatar click only records a started intent, so MyInfoActivity is built from that
		// intent.
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(ShareSDK.getPlatform(main, QZone.NAME).getUserName(),
				((TextView) info.findViewById(R.id.my_info_name)).getText().toString());
		// Two books are on the account at this point, matching the count the profile shows.
		assertEquals("2本", ((TextView) info.findViewById(R.id.my_info_count)).getText().toString());
		assertFalse("未同步".equals(((TextView) info.findViewById(R.id.my_info_time_value)).getText().toString()));

		// Logging out syncs the shelf first, so the book stored since reaches the account.
		store("5004");
		info.findViewById(R.id.my_info_quit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		// The profile finishing marks the end of the logout's background work.
		AppTestSupport.await(info::isFinishing);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, prefs.getCloudBookCount());
		assertFalse(main.userManager.isLogin());
		// Logging out also empties the local shelf.
		assertTrue(AudioCatcher.findAudioDescInStore().isEmpty());
		// The empty-shelf view was looked up before any click, so this checks that same instance
		// once the main screen refreshes.
		AppTestSupport.await(() -> emptyShelf.getVisibility() == View.VISIBLE);
	}

	private static void store(String id) {
		AudioDesc book = new AudioDesc();
		book.setId(id);
		book.setName("book " + id);
		AudioCatcher.saveAudioDesc(book);
	}
}
