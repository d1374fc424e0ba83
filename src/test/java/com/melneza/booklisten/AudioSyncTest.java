/*
 * Runs AudioSync with the app's real application class on the AppTestSupport base. One test
 * registers a fresh user, stores an unknown token and a count of 7 directly, and expects sync() to
 * return that stored count. The other logs out and expects a synced count of 0 with no user row.
 */
package com.melneza.booklisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melneza.booklisten.AudioSync.AuthChannel;
import com.melneza.booklisten.vo.UserInfo;
import com.melneza.sqlite.Predicate;
import com.selsaria.listen.book.AppTestSupport;
import com.selsaria.listen.book.application.ListenApplication;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bookshelf sync against the replacement server, where no screen reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class AudioSyncTest extends AppTestSupport {

	@Test
	public void aRefusedTokenLeavesTheLocalCount() throws Exception {
		// A random id gives a new account each run.
		assertTrue(AudioSync.register(AuthChannel.QQ, UUID.randomUUID().toString()));
		UserInfo user = AudioCatcher.template().findOne(Predicate.empty(), UserInfo.class);
		user.setToken("unknown");
		user.setBookCount(7);
		// Only TOKEN and BOOKCOUNT are written.
		AudioCatcher.template().update(user, Predicate.empty().include("TOKEN", "BOOKCOUNT"));
		assertEquals(7, AudioSync.sync());
	}

	@Test
	public void noUserRowCountsNoSyncedBooks() {
		AudioSync.logout();
		assertEquals(0, AudioSync.getSyncedCount());
	}
}
