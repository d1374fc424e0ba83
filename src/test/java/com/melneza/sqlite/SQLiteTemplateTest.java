/*
 * Exercises AudioCatcher's queries and the SQLite template with the app's real application class,
 * closing the database after each test. The tests cover shelf order and the top flag, and partial
 * updates that write only the columns named by Predicate.include. They also cover the split of FM
 * songs by whether a file path is stored, and chapter status stored by name, which drives
 * incomplete counts and ordering. The last test checks that logout deletes user and book rows.
 */
package com.melneza.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melneza.booklisten.AudioCatcher;
import com.melneza.booklisten.AudioSync;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioChapter.DLStatus;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.UserInfo;
import com.selsaria.listen.book.application.ListenApplication;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ListenApplication.class)
public class SQLiteTemplateTest {

    @After
    public void close() {
        AudioCatcher.closeDatabase();
    }

    private static AudioDesc book(String id, String name) {
        AudioDesc d = new AudioDesc();
        d.setId(id);
        d.setName(name);
        return d;
    }

    @Test
    public void bookshelfKeepsOrderWritesOnlyIncludedColumnsAndDeletes() throws Exception {
        AudioDesc a = book("a", "A");
        a.setHot(5000000000L);
        AudioCatcher.saveAudioDesc(a);
        // A 2 ms pause gives b a later save time, which is expected to put it first.
        Thread.sleep(2);
        AudioCatcher.saveAudioDesc(book("b", "B"));
        assertEquals("b", AudioCatcher.findAudioDescInStore().get(0).getId());

        a.setName("changed");
        // setAudioTop must write only the top flag: the shelf still shows name A, not the changed
        // name, and hot keeps 5000000000, beyond the int range.
        AudioCatcher.setAudioTop(a, true);
        List<AudioDesc> shelf = AudioCatcher.findAudioDescInStore();
        assertEquals("a", shelf.get(0).getId());
        assertEquals("A", shelf.get(0).getName());
        assertEquals(5000000000L, shelf.get(0).getHot());
        assertEquals(1, shelf.get(0).getIsTop());

        // shelf.get(1) is b, as a now sits on top.
        AudioCatcher.deleteAudio(shelf.get(1));
        assertEquals(1, AudioCatcher.findAudioDescInStore().size());
    }

    @Test
    public void fmSongsSplitOnNullFilePathAndUpdatesKeepExcludedColumn() {
        BaiduFMMusicDesc s1 = new BaiduFMMusicDesc();
        s1.setId("1");
        BaiduFMMusicDesc s2 = new BaiduFMMusicDesc();
        s2.setId("2");
        AudioCatcher.saveFMMusicDesc(s1);
        AudioCatcher.saveFMMusicDesc(s2);
        s2.setFilePath("/sd/2.mp3");
        // Writes only FILE_PATH for song 2.
        AudioCatcher.template().update(s2, Predicate.where("ID").eq("2").include("FILE_PATH"));

        s2.setFilePath(null);
        s2.setName("renamed");
        // Saving again with a null path and a new name keeps the stored path, so this save must
        // leave FILE_PATH out.
        AudioCatcher.saveFMMusicDesc(s2);

        // Song 2 counts as downloaded by its stored path; song 1, never given one, counts as not
        // downloaded.
        List<BaiduFMMusicDesc> done = AudioCatcher.findFMMusicDescInStoreDownloaded();
        assertEquals(1, done.size());
        assertEquals("/sd/2.mp3", done.get(0).getFilePath());
        assertEquals("renamed", done.get(0).getName());
        assertEquals("1", AudioCatcher.findFMMusicDescInStoreUnDownload().get(0).getId());
    }

    @Test
    public void chapterStatusIsStoredByNameAndDrivesCountsAndOrder() {
        AudioDesc desc = book("d", "D");
        AudioCatcher.saveAudioDesc(desc);
        // Pages and indexes are inserted out of order; results come back by page, then index: c12,
        // c15, c20.
        int[][] pageAndIndex = {{2, 0}, {1, 5}, {1, 2}};
        for (int[] pi : pageAndIndex) {
            AudioChapter c = new AudioChapter("c" + pi[0] + pi[1], "n", "u", pi[0], pi[1], 0, 0, null);
            c.setAudioId("d");
            c.setStatus(DLStatus.COMPLETED);
            AudioCatcher.template().insert(c);
        }
        // An ERROR chapter with no audio id is the only incomplete one.
        AudioChapter failed = new AudioChapter("x", "n", "u", 1, 0, 0, 0, null);
        failed.setStatus(DLStatus.ERROR);
        AudioCatcher.template().insert(failed);

        assertEquals(DLStatus.ERROR, AudioCatcher.findUnCompleteDownloads().get(0).getStatus());
        assertEquals(1, AudioCatcher.findUnCompleteDownloadCount());
        List<AudioChapter> completed = AudioCatcher.findCompletedDownloadsByDesc(desc);
        assertEquals("c12 c15 c20", completed.get(0).getId() + " " + completed.get(1).getId() + " " + completed.get(2).getId());

        // Recounts the completed chapters of d, which gives 3.
        AudioCatcher.updateCompleteDownloadCount("d", false);
        assertEquals(3, AudioCatcher.findCompletedDownloads().get(0).getDownloadCount());
    }

    @Test
    public void userRowMapsBooleanAndLogoutDeletesAllRows() {
        UserInfo user = new UserInfo();
        user.setToken("t");
        // Stored in a column and read back as a boolean by isActivedAdv().
        user.setActivedAdv(true);
        AudioCatcher.template().insert(user);
        AudioCatcher.saveAudioDesc(book("e", "E"));
        assertTrue(AudioSync.isActivedAdv());

        // logout clears the user row and the shelf books alike.
        AudioSync.logout();
        assertFalse(AudioSync.isLogin());
        assertTrue(AudioCatcher.findAudioDescInStore().isEmpty());
    }
}
