/*
 * Content provider that sends every query, insert, delete and update to the single pointerInfo
 * table through DatabaseBulidHelper. The Uri selects no rows: it is ignored, except that insert
 * appends the new row id to it.
 */
package cn.jalritro.xsc.helper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * content://cn.jalritro.xsc/pointerInfo over DatabaseBulidHelper. Selections are passed on as
 * PointerInfoDatabaseHelper builds them.
 */
public class PointerInfoProvider extends ContentProvider {
	/**
	 * Also used in the MIME type that getType returns.
	 */
	static final String TABLE = "pointerInfo";
	DatabaseBulidHelper helper;

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database is opened on the first read or write.
		helper = new DatabaseBulidHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// No grouping or having clause; selection, arguments and sort order go to SQLite as given.
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + TABLE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = helper.getWritableDatabase().insert(TABLE, null, values);
		// SQLite returns -1 when the insert fails, and that becomes null. Otherwise the id is
		// appended, e.g. row 7 gives .../pointerInfo/7.
		return rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns the number of rows deleted.
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the number of rows changed.
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}
}
