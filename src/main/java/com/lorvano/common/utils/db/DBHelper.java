/*
 * Opens the local SQLite database file at schema version 1 and, when the file is first created,
 * creates the single id_card_info table that the purchaser helpers read and write.
 */
package com.lorvano.common.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "pal.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("TAG:","创建purchaser数据库表！");
		// IF NOT EXISTS keeps this from failing if the table is already there, and _id
		// autoincrements, so inserts leave it out and SQLite assigns it.
		db.execSQL("CREATE TABLE IF NOT EXISTS id_card_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,name VARCHAR,id_number VARCHAR,email VARCHAR,id_card_front_url VARCHAR,id_card_back_url VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
