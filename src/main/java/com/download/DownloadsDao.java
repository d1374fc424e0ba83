/*
 * Thin wrapper that runs update, delete, insert and query against the fixed "downloads" table on a
 * database the caller opens and passes in, returning SQLite's raw result unchanged.
 */
package com.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadsDao {
	private Context context;

	public DownloadsDao(Context context) {
        this.context = context;
    }


    /**
     * Returns the number of rows changed; a null whereClause applies the values to every row in
     * the table.
     */
    public int update(SQLiteDatabase db, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update("downloads", values, whereClause, whereArgs);
    }

    public int delete(SQLiteDatabase db, String whereClause, String[] whereArgs) {
        return db.delete("downloads", whereClause, whereArgs);
    }

	  public long insert(SQLiteDatabase db,ContentValues values) {
		  // With a null nullColumnHack an empty values set cannot be inserted, and
		  // SQLiteDatabase.insert reports any failure by returning -1 rather than throwing.
		  return db.insert("downloads", null, values);
     }


    public Cursor query(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query("downloads", columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
