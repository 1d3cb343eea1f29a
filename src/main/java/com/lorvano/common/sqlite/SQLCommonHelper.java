package com.lorvano.common.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache database of SQLiteCacheManager: table common holds each cached item as JSON in
 * content, keyed by id and type.
 */
public class SQLCommonHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "common.db";
    private static final int DATABASE_VERSION = 1;

    public SQLCommonHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS common(id INTEGER, type TEXT, content TEXT, categoryId INTEGER, userId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
