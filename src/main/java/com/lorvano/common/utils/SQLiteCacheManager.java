/*
 * Keeps a local cache of view models in the common table of SQLCommonHelper. Each row holds the
 * model's Gson JSON along with its id, a type reduced to post, beat, music, perform or empty, its
 * categoryId and its userId. The class is a lazily created singleton. Its public methods rebuild
 * the weakly held helper if needed, open the database, run one query or write, and close the
 * database before returning. insert looks the row up through get to choose between insert and
 * update, generateValues builds the row, and list, page and get parse the content column back into
 * the class the caller asks for.
 */
package com.lorvano.common.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.hutool.core.util.ClassUtil;

import com.google.gson.Gson;
import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.vo.Meta;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Pagination;
import com.lorvano.common.sqlite.SQLCommonHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SQLiteCacheManager {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SQLiteCacheManager mInstance = null;
    /**
     * The helper is held weakly, so every access first calls createCommonDb to rebuild it if
     * collected.
     */
    private WeakReference<SQLCommonHelper> mCommonDb = null;
    /**
     * A single Gson instance serves both the JSON written by generateValues and the parsing in
     * list, page and get.
     */
    private static Gson gson = new Gson();

    public static SQLiteCacheManager getInstance() {
        // Holding the class lock makes only one thread create the instance when several race on
        // the first call.
        synchronized (SQLiteCacheManager.class) {
            synchronized (SQLiteCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new SQLiteCacheManager();
                }
                return mInstance;
            }
        }
    }

    private SQLiteCacheManager() {
        // Builds the first helper, using the Application instance as its context.
        mCommonDb = createCommonDb();

    }

    /**
     * Stores the new reference in mCommonDb as well as returning it, because callers read
     * mCommonDb.get() directly after this call. Being synchronized keeps two threads from each
     * building their own helper.
     */
    private synchronized WeakReference<SQLCommonHelper> createCommonDb() {
        if (mCommonDb == null || mCommonDb.get() == null) {
            SQLCommonHelper helper = new SQLCommonHelper(Application.getInstance());

            mCommonDb = new WeakReference<>(helper);
        }

        return mCommonDb;
    }

    /**
     * Returns true only when at least one row was removed.
     */
    public synchronized boolean deleteAll() {
        createCommonDb();
        SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
        // A null where clause removes every row and returns how many went; for example, 3 cached
        // rows give 3 and so true.
        int rset = db.delete("common", null, null);
        db.close();
        return rset > 0 ? true : false;
    }

    /**
     * Stores by id and normalized type, updating the existing row when one matches; types matching
     * none of the keywords are stored with an empty type.
     */
    public synchronized <M extends BaseVm> boolean insert(M vm) {
        if (vm != null) {
            String type = "";
            // Matching is by substring in this order, so a type such as "music_post" is stored as
            // post.
            if (vm.getType().contains("post")) {
                type = "post";
            } else if (vm.getType().contains("beat")) {
                type = "beat";
            } else if (vm.getType().contains("music")) {
                type = "music";
            } else if (vm.getType().contains("perform")) {
                type = "perform";
            }
            // This lookup opens and closes its own database handle before the write below.
            BaseVm data = get(vm.getClass(), vm.getId(), type);
            try {
                // With no row for this id and type, a new row is added; otherwise every row with
                // that id and type is overwritten.
                if (data == null) {
                    createCommonDb();

                    SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
                    ContentValues values = generateValues(vm);
                    db.insert("common", null, values);
                    values.clear();
                    db.close();
                    return true;
                } else {
                    createCommonDb();
                    SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
                    ContentValues values = generateValues(vm);
                    // The update rewrites all columns, including content, categoryId and userId,
                    // from the current model.
                    db.update("common", values, "id=? AND type=?", new String[]{vm.getId() + "", type});
                    values.clear();
                    db.close();
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a complete row. It repeats insert's type reduction so that the stored type equals the
     * key insert and get search by.
     */
    private <M extends BaseVm> ContentValues generateValues(M vm) {
        String type = "";
        if (vm.getType().contains("post")) {
            type = "post";
        } else if (vm.getType().contains("beat")) {
            type = "beat";
        } else if (vm.getType().contains("music")) {
            type = "music";
        } else if (vm.getType().contains("perform")) {
            type = "perform";
        }
        ContentValues values = new ContentValues();
        values.put("id", vm.getId());
        values.put("type", type);
        values.put("content", gson.toJson(vm));
        try {
            // Requires a categoryId field declared directly on the model's class.
            Field categoryId = ClassUtil.getDeclaredField(vm.getClass(), "categoryId");
            categoryId.setAccessible(true);
            // The field is cast to Long and unboxed, so it must hold a non-null Long; for example,
            // 7L is stored as 7.
            values.put("categoryId", ((Long) categoryId.get(vm)).longValue());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        values.put("userId", vm.getUserId());
        return values;
    }

    /**
     * Returns every cached row of any type, each parsed as cls; an empty table gives an empty
     * list.
     */
    public synchronized <M extends BaseVm> List<M> list(Class<M> cls) {
        createCommonDb();
        SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM common", new String[]{});
        List<M> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndex("content"));
                M verify = gson.fromJson(str, cls);
                list.add(verify);
            }
        }
        cursor.close();
        db.close();
        return list;

    }

    /**
     * Page numbers start at 1, e.g. page 3 with size 20 gives OFFSET 40. An empty page returns
     * null.
     */
    public synchronized <M extends BaseVm> PageInfo<M> page(Class<M> cls, String type, Long categoryId, Long userId, Long page, Long pageSize) {
        createCommonDb();
        SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
        // type is bound as an argument, while the categoryId and userId filters are added as
        // literal numbers and only when they are non-null.
        String sql = "SELECT * FROM common"
                + " where type= ?";
        if (categoryId != null) {
            sql += " AND categoryId = " + categoryId;
        }
        if (userId != null) {
            sql += " AND userId = " + userId;
        }
        // page and pageSize are unboxed here, so both must be non-null. With no ORDER BY, rows
        // come in the table's own order.
        sql += " limit " + pageSize + " OFFSET " + ((page - 1) * pageSize);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
        List<M> list = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String str = cursor.getString(cursor.getColumnIndex("content"));
                M verify = gson.fromJson(str, cls);
                list.add(verify);
            }
        }
        cursor.close();
        db.close();
        if (list.size() == 0) return null;
        PageInfo<M> info = new PageInfo<>();
        info.setData(list);
        Meta meta = new Meta();
        Pagination pagination = new Pagination();
        // Only the current page and the page size reflect the request.
        pagination.setCurrentPage(page);
        pagination.setPerPage(pageSize);
        // Pagination totals are fixed values, not counts from the table.
        pagination.setTotal(1000L);
        pagination.setTotalPages(50L);
        pagination.setCount(20L);
        meta.setPagination(pagination);
        info.setMeta(meta);
        return info;
    }

    /**
     * Returns null when no row has this id and type. id is sent as text, for example 42L becomes
     * "42".
     */
    public synchronized <M extends BaseVm> M get(Class<M> cls, Long id, String type) {
        createCommonDb();

        SQLiteDatabase db = mCommonDb.get().getWritableDatabase();
        // The first matching row is parsed and returned.
        Cursor cursor = db.rawQuery("SELECT * FROM common WHERE id = ? AND type = ? ", new String[]{id + "", type});
        if (cursor != null && cursor.moveToFirst()) {
            String str = cursor.getString(cursor.getColumnIndex("content"));
            // Parsing into cls lets insert pass the model's own runtime class.
            M verify = gson.fromJson(str, cls);
            cursor.close();
            db.close();
            return verify;
        }
        cursor.close();
        db.close();
        return null;
    }
}
