/*
 * Stand-in for the phone's APN store, the ContentProvider of content://telephony/carriers,
 * which Robolectric has none of. Its rows live in an in-memory SQLite table; carriers/preferapn
 * is the preferred row, changed by an update with apn_id. Tests register it with
 * Robolectric.setupContentProvider(ApnStore.class, "telephony"); the app's manifest does not declare it.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ApnStore extends ContentProvider {
	private static final String TABLE = "carriers";
	private static final String PREFERAPN = "preferapn";

	private SQLiteDatabase db;
	private long preferredId = -1;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, name text, apn text,"
				+ " proxy text, port text, type text, numeric text, mcc text, mnc text, current integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPathSegments().size() == 1) {
			return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}
		String id = uri.getLastPathSegment();
		if (PREFERAPN.equals(id)) {
			id = String.valueOf(preferredId);
		}
		return db.query(TABLE, projection, "_id=?", new String[] { id }, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (PREFERAPN.equals(uri.getLastPathSegment())) {
			preferredId = values.getAsLong("apn_id");
			return 1;
		}
		return 0;
	}

	/**
	 * This stub deletes no row and always answers 0, unlike the phone's APN provider, which
	 * deletes the matching rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
