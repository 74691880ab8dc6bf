/*
 * SQLite helper for the single Setting table of database "fresh". Rows 0 to 6 hold an image file
 * path per weekday, Sunday first, or "-1" for the default, and row 7 holds the service flag "true"
 * or "false". Each caller creates a new instance, which opens a writable database in its
 * constructor, reads or updates one row by id, then closes it.
 */
package com.sytalia.ability;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class imageDB extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "fresh";
	/**
	 * Assigned in onCreate as well as in the constructor, because the seeding inserts run before
	 * getWritableDatabase returns.
	 */
	public SQLiteDatabase sdb;
	private static final String TABLE_NAME = "Setting";

	public static final String ID = "_id";
	public static final String IMAGE = "image";

	public imageDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public imageDB(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
		sdb = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file is first created, so the eight seed rows are
		// written once and the empty onUpgrade leaves them as they are.
		String sql = "create table if not exists "
				+ TABLE_NAME
				+ "("
				+ BaseColumns._ID
				+ " INTEGER primary key, image text" + ")";
		db.execSQL(sql);
		// insert writes through sdb, which the constructor has not yet set at this point, so it
		// must point at the database being created first.
		sdb = db;
		insert(0, "-1");
		insert(1, "-1");
		insert(2, "-1");
		insert(3, "-1");
		insert(4, "-1");
		insert(5, "-1");
		insert(6, "-1");
		insert(7, "false");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor take_data() {
		return sdb.query(TABLE_NAME, null, null, null, null, null, null);
	}

	public Cursor select(String selection, String[] selectionArgs) {
		// Only the image column is returned, so callers read it by imageDB.IMAGE and never see the
		// id.
		String[] columns = { IMAGE };
		return sdb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, null);
	}

	public long insert(int id, String image) {
		ContentValues cv = new ContentValues();
		cv.put(ID, id);
		cv.put(IMAGE, image);
		return sdb.insert(TABLE_NAME, null, cv);
	}

	public void delete(int id) {
		String where = ID + " = ?";
		String[] whereValue = { Integer.toString(id) };
		sdb.delete(TABLE_NAME, where, whereValue);
	}

	public void update(int id, String value) {
		String where = BaseColumns._ID + " = ?";
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		cv.put(IMAGE, value);
		// Updating an id that has no row changes nothing and raises no error.
		sdb.update(TABLE_NAME, cv, where, whereValue);
	}
}
