/*
 * Stores Certification records in the id_card_info table through static helpers. Each write builds
 * a DBManager and passes it SQL with bound arguments. persist picks insert or update by whether
 * the record already has an id, and query turns every row map back into a Certification. The
 * helper and gson fields are shared statics that each method replaces or reuses.
 */
package com.lorvano.common.utils.db;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorvano.common.model.model.Certification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaserSqlUtil {
    static DBHelper helper;
    static Gson gson = new Gson();

    /**
     * Opening the database through SQLiteOpenHelper runs onCreate when the file is new, so the
     * table exists after this call.
     */
    public static void initTable(Context ctx){
        helper = new DBHelper(ctx);
        helper.getReadableDatabase();
    }

    /**
     * The object is logged as JSON before the write, and the values are bound in the column order
     * of the insert list.
     */
    public static void insert(Context ctx, Certification certification){
        Log.i("TAG:","插入数据到数据库表：certification:"+gson.toJson(certification));
        DBManager manager = new DBManager(ctx);
        helper = new DBHelper(ctx);
        // Opening a writable database first ensures onCreate has created the table before the
        // insert runs.
        helper.getWritableDatabase();
        manager.updateSQLite("insert into id_card_info ( name , id_number,email,id_card_front_url,id_card_back_url ) values ( ? , ?, ?, ?, ?)",new Object[]{
                certification.getUserName(),
                certification.getIdNumber(),
                certification.getEmail(),
                certification.getIdCardFrontUrl(),
                certification.getIdCardBackUrl()
        });
    }

    public static void update(Context ctx, Certification certification){
        helper = new DBHelper(ctx);
        helper.getReadableDatabase();
        DBManager manager = new DBManager(ctx);
        // The id is bound last to match the where clause; an id with no matching row changes
        // nothing.
        manager.updateSQLite("update id_card_info set name=? , id_number=?,email=?,id_card_front_url=?,id_card_back_url=? where _id=?",new Object[]{
                certification.getUserName(),
                certification.getIdNumber(),
                certification.getEmail(),
                certification.getIdCardFrontUrl(),
                certification.getIdCardBackUrl(),
                certification.getId()
        });
    }

    /**
     * A null id means the record was never stored. A freshly built Certification goes to insert,
     * while one returned by query carries its _id and goes to update.
     */
    public static void persist(Context ctx, Certification certification){
        if(certification.getId() == null) {
            insert(ctx, certification);
        }else{
            update(ctx, certification);
        }
    }

    public static List<Certification> query(Context ctx){
        DBManager manager = new DBManager(ctx);
        List<Certification> certifications  = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // Each row comes back as a map from column name to string value, which is why _id is
        // parsed below.
        list = manager.querySQLite("select * from id_card_info order by _id", new String[0]);
        Log.i("TAG:","查询完毕，返回数据："+list.size());
        if(list != null && list.size() > 0){
            for (HashMap<String, String> map: list
                 ) {
                Certification certification = new Certification();
                // Long.valueOf parses the text of _id and throws NumberFormatException if it is
                // not numeric.
                certification.setId(Long.valueOf(map.get("_id")));
                certification.setUserName(map.get("name"));
                certification.setIdNumber(map.get("id_number"));
                certification.setEmail(map.get("email"));
                certification.setIdCardFrontUrl(map.get("id_card_front_url"));
                certification.setIdCardBackUrl(map.get("id_card_back_url"));
                certifications.add(certification);
            }
        }
        // Returns an empty list, never null, when the table has no rows.
        return certifications;
    }

    public static void delete(Context ctx, String id){
        DBManager manager = new DBManager(ctx);
        // The id is bound as a string; deleting an id with no row changes nothing.
        manager.updateSQLite("delete from id_card_info where _id =  ? ",new Object[]{id});
    }
}
