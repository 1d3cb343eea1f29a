package com.lorvano.common.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs SQL with bound arguments on the database of {@link DBHelper}.
 */
public class DBManager {
    private DBHelper helper;

    public DBManager(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * Runs an insert, update or delete statement.
     */
    public void updateSQLite(String sql, Object[] bindArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, bindArgs);
        db.close();
    }

    /**
     * Returns each row as a map from column name to its value as a string.
     */
    public ArrayList<HashMap<String, String>> querySQLite(String sql, String[] selectionArgs) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(row);
        }
        cursor.close();
        db.close();
        return list;
    }
}
