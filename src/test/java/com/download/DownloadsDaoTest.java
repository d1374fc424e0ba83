/*
 * Runs DownloadsDao's insert, update, query and delete against an in-memory database that the test
 * creates with its own downloads table, passing that database to each call. It checks that the id
 * from the insert selects the row for the update, that a query on url sees the update, and that a
 * delete with no clause removes the single row.
 */
package com.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadsDaoTest {

    @Test
    public void insertUpdateQueryAndDeleteWorkOnTheDownloadsTable() {
        // create(null) gives an in-memory database, closed at the end.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY, url TEXT, status INTEGER)");
        DownloadsDao dao = new DownloadsDao(RuntimeEnvironment.getApplication());

        ContentValues row = new ContentValues();
        row.put("url", "http://files.example/a.apk");
        row.put("status", 1);
        long id = dao.insert(db, row);

        ContentValues done = new ContentValues();
        done.put("status", 3);
        assertEquals(1, dao.update(db, done, "_id=?", new String[]{String.valueOf(id)}));

        Cursor cursor = dao.query(db, new String[]{"status"}, "url=?", new String[]{"http://files.example/a.apk"}, null, null, null);
        cursor.moveToFirst();
        assertEquals(3, cursor.getInt(0));
        cursor.close();

        assertEquals(1, dao.delete(db, null, null));
        db.close();
    }
}
