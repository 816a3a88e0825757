/*
 * Keeps the template in a SQLite database behind a content provider. onCreate only builds the open
 * helper, and the file and its two tables are made on the first database access. query, insert,
 * update and delete pass selection, arguments and values through to SQLiteDatabase unchanged, so
 * one code path serves both uris.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved layout: the shortcuts table holds the placed items, the activities table the
 * shortcuts that other applications made. A uri's first path segment names its table.
 */
public class TemplateProvider extends ContentProvider {

	private static String log = "Theme";
	private static String tag = "Template Provider: ";

	/**
	 * The content resolver routes both table uris below to this provider by this authority.
	 */
	public static final String AUTHORITY = "eldezo.themes.themefactory_donut_alice.template";

	public static final Uri SHORTCUTS_URI = Uri.parse("content://" + AUTHORITY + "/shortcuts");
	public static final Uri ACTIVITIES_URI = Uri.parse("content://" + AUTHORITY + "/activities");

	private SQLiteOpenHelper database;

	@Override
	public boolean onCreate() {

		// This is schema version 1. The helper's onCreate runs only when the database file does
		// not exist yet.
		database = new SQLiteOpenHelper(getContext(), "template.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {

				// An activity shortcut's int_id holds the _id of its row in the activities table,
				// which ActivityItem queries by.
				db.execSQL("CREATE TABLE shortcuts (_id INTEGER PRIMARY KEY, type INTEGER, int_id INTEGER, string_id TEXT, "
						+ "screen INTEGER, left INTEGER, top INTEGER, width INTEGER, height INTEGER)");
				// icon holds PNG bytes. icon_package and icon_resource are filled instead when the
				// icon is another application's resource.
				db.execSQL("CREATE TABLE activities (_id INTEGER PRIMARY KEY, label TEXT, intent TEXT, icon BLOB, "
						+ "icon_package TEXT, icon_resource TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
		};

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// The path segment is used as the table name without any check, and no grouping is
		// applied.
		return database.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the uri ending in the new row's id.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// SQLiteDatabase.insert returns -1 on failure, and then the returned uri ends in -1.
		return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		// Returns the number of rows changed. A null selection updates every row of the table.
		return database.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		// A null selection deletes every row of the table.
		return database.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {

		// No MIME type is reported for either table.
		return null;
	}
}
