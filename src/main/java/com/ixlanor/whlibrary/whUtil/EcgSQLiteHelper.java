/*
 * Stores rows made of a time value and ten readings in the SQLite table ecg_data, and reads them
 * back as lists of EcgObject. Every value is written as text through String.valueOf and parsed
 * back with Float.parseFloat when read. A single insert, delete or query opens the database and
 * closes it when done. A batch started with addDataStart keeps one writable connection in
 * addDataDb until addDataEnd, and closeUnlessBatch checks that field so no other method closes a
 * connection the batch still uses. Queries return either every row or the rows whose t falls
 * between two bounds.
 */
package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlanor.whlibrary.whUtil.entity.EcgObject;

import java.util.ArrayList;
import java.util.List;

public class EcgSQLiteHelper extends SQLiteOpenHelper {
    public static final String TAG = "byWhAs";
    /**
     * Non-null only between addDataStart and addDataEnd. addEcgDataProcess needs it set before it
     * will insert, and closeUnlessBatch leaves connections open while it is set.
     */
    private SQLiteDatabase addDataDb;

    /**
     * The name is the database file name and the version is the schema version that
     * SQLiteOpenHelper compares to pick onCreate or onUpgrade; both pass straight to the
     * superclass.
     */
    public EcgSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("SqliteHelper", "数据库创建");
        String sql = "create table ecg_data(_id integer Primary Key autoincrement,"
                + "t varchar(40),"
                + "p1 varchar(40),"
                + "p2 varchar(40),"
                + "p3 varchar(40),"
                + "p4 varchar(40),"
                + "p5 varchar(40),"
                + "p6 varchar(40),"
                + "p7 varchar(40),"
                + "p8 varchar(40),"
                + "p9 varchar(40),"
                + "p10 varchar(40)"
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("SqliteHelper", "数据库更新");
    }

    /**
     * @param ecgObject 数据
     */
    public void addEcgData(EcgObject ecgObject) {
        // A null ecgObject throws here at toString, before any insert runs.
        Log.e("SqliteHelper", "插入\n" + ecgObject.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        // Values are bound by position, so the order of the array must match the column list (t,
        // then p1 to p10).
        db.execSQL(
                "insert into ecg_data"
                        + "(t,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10)"
                        + " values(?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{
                        String.valueOf(ecgObject.getT()),
                        String.valueOf(ecgObject.getP1()),
                        String.valueOf(ecgObject.getP2()),
                        String.valueOf(ecgObject.getP3()),
                        String.valueOf(ecgObject.getP4()),
                        String.valueOf(ecgObject.getP5()),
                        String.valueOf(ecgObject.getP6()),
                        String.valueOf(ecgObject.getP7()),
                        String.valueOf(ecgObject.getP8()),
                        String.valueOf(ecgObject.getP9()),
                        String.valueOf(ecgObject.getP10())
                });
        // Outside a batch, each call closes its connection. For many rows in a row, the addDataStart
        // / addEcgDataProcess / addDataEnd sequence keeps one connection open instead.
        closeUnlessBatch(db);
    }

    /**
     * Opens the writable database and keeps it in addDataDb; the batch lasts until addDataEnd.
     */
    public void addDataStart() {
        Log.e("SqliteHelper", "addDataStart");
        SQLiteDatabase db = this.getWritableDatabase();
        addDataDb = db;
    }

    public void addEcgDataProcess(EcgObject ecgObject) {
        // Without a prior addDataStart, the row is dropped silently and no connection is opened.
        if (addDataDb == null) {
            return;
        }
        addDataDb.execSQL(
                "insert into ecg_data"
                        + "(t,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10)"
                        + " values(?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{
                        String.valueOf(ecgObject.getT()),
                        String.valueOf(ecgObject.getP1()),
                        String.valueOf(ecgObject.getP2()),
                        String.valueOf(ecgObject.getP3()),
                        String.valueOf(ecgObject.getP4()),
                        String.valueOf(ecgObject.getP5()),
                        String.valueOf(ecgObject.getP6()),
                        String.valueOf(ecgObject.getP7()),
                        String.valueOf(ecgObject.getP8()),
                        String.valueOf(ecgObject.getP9()),
                        String.valueOf(ecgObject.getP10())
                });
    }

    /**
     * Closing and clearing the field ends the batch, so the single-call methods go back to closing
     * their own connections. With no batch open, this does nothing beyond logging.
     */
    public void addDataEnd() {
        Log.e("SqliteHelper", "addDataEnd");
        if (addDataDb != null) {
            addDataDb.close();
            addDataDb = null;
        }
    }

    /**
     * @param _id 删除id
     */
    public void deleteEcgData(int _id) {
        Log.e("SqliteHelper", "删除");
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "_id = ?";
        String[] wheres = new String[]{String.valueOf(_id)};
        db.delete("ecg_data", sql, wheres);
        closeUnlessBatch(db);
    }

    /**
     * 删除全部
     */
    public void deleteEcgDataAll() {
        Log.e("SqliteHelper", "删除全部");
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table. With AUTOINCREMENT, SQLite does not reset the _id
        // counter, so later rows are numbered after the highest _id ever used.
        String sql = "delete from ecg_data;";
        db.execSQL(sql);
        closeUnlessBatch(db);
    }

    /**
     * 查询全部
     */
    public List<EcgObject> queryAllEcgObject() {
        // Walks the cursor row by row, finds each column by name and parses the ten reading
        // strings back to floats. An empty table yields an empty list.
        List<EcgObject> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from ecg_data;";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String t = cursor.getString(cursor.getColumnIndex("t"));
            String p1 = cursor.getString(cursor.getColumnIndex("p1"));
            String p2 = cursor.getString(cursor.getColumnIndex("p2"));
            String p3 = cursor.getString(cursor.getColumnIndex("p3"));
            String p4 = cursor.getString(cursor.getColumnIndex("p4"));
            String p5 = cursor.getString(cursor.getColumnIndex("p5"));
            String p6 = cursor.getString(cursor.getColumnIndex("p6"));
            String p7 = cursor.getString(cursor.getColumnIndex("p7"));
            String p8 = cursor.getString(cursor.getColumnIndex("p8"));
            String p9 = cursor.getString(cursor.getColumnIndex("p9"));
            String p10 = cursor.getString(cursor.getColumnIndex("p10"));
            EcgObject ecg_data = new EcgObject();
            ecg_data.setId(_id);
            ecg_data.setT(t);
            // parseFloat reverses the String.valueOf done on insert; for example, 0.5f stored as
            // "0.5" comes back as 0.5f.
            ecg_data.setP1(Float.parseFloat(p1));
            ecg_data.setP2(Float.parseFloat(p2));
            ecg_data.setP3(Float.parseFloat(p3));
            ecg_data.setP4(Float.parseFloat(p4));
            ecg_data.setP5(Float.parseFloat(p5));
            ecg_data.setP6(Float.parseFloat(p6));
            ecg_data.setP7(Float.parseFloat(p7));
            ecg_data.setP8(Float.parseFloat(p8));
            ecg_data.setP9(Float.parseFloat(p9));
            ecg_data.setP10(Float.parseFloat(p10));
            list.add(ecg_data);
        }
        // The cursor is closed before the database so it does not outlive its connection.
        cursor.close();
        closeUnlessBatch(db);
        return list;
    }

    /**
     * 按时间范围查询
     */
    public List<EcgObject> queryEcgDataList(String start_date, String end_time) {
        List<EcgObject> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // BETWEEN includes both ends and compares t as text, character by character. With bounds
        // "1" and "2", a t of "10" matches, because "10" sorts after "1" and before "2".
        String sql = "select * from ecg_data where t between ? and ?;";
        // String.valueOf turns a null bound into the four-character text "null", which is then
        // compared like any other string.
        String[] args = {String.valueOf(start_date), String.valueOf(end_time)};
        // Logs only the SQL text with its question marks, not the bound values.
        doWhLog(sql);
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String t = cursor.getString(cursor.getColumnIndex("t"));
            String p1 = cursor.getString(cursor.getColumnIndex("p1"));
            String p2 = cursor.getString(cursor.getColumnIndex("p2"));
            String p3 = cursor.getString(cursor.getColumnIndex("p3"));
            String p4 = cursor.getString(cursor.getColumnIndex("p4"));
            String p5 = cursor.getString(cursor.getColumnIndex("p5"));
            String p6 = cursor.getString(cursor.getColumnIndex("p6"));
            String p7 = cursor.getString(cursor.getColumnIndex("p7"));
            String p8 = cursor.getString(cursor.getColumnIndex("p8"));
            String p9 = cursor.getString(cursor.getColumnIndex("p9"));
            String p10 = cursor.getString(cursor.getColumnIndex("p10"));
            EcgObject ecg_data = new EcgObject();
            ecg_data.setId(_id);
            ecg_data.setT(t);
            ecg_data.setP1(Float.parseFloat(p1));
            ecg_data.setP2(Float.parseFloat(p2));
            ecg_data.setP3(Float.parseFloat(p3));
            ecg_data.setP4(Float.parseFloat(p4));
            ecg_data.setP5(Float.parseFloat(p5));
            ecg_data.setP6(Float.parseFloat(p6));
            ecg_data.setP7(Float.parseFloat(p7));
            ecg_data.setP8(Float.parseFloat(p8));
            ecg_data.setP9(Float.parseFloat(p9));
            ecg_data.setP10(Float.parseFloat(p10));
            list.add(ecg_data);
        }
        cursor.close();
        closeUnlessBatch(db);
        return list;
    }

    /**
     * 按时间范围和 m 下限查询
     */
    public List<EcgObject> queryEcgDataList(String start_date, String end_time, String target_m) {
        List<EcgObject> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from ecg_data where t between ? and ? and cast(m as float) >= ?;";
        // target_m is bound as a string in third place, after the two time bounds, to match the
        // order of the placeholders.
        String[] args = {String.valueOf(start_date), String.valueOf(end_time), String.valueOf(target_m)};
        doWhLog(sql);
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            String t = cursor.getString(cursor.getColumnIndex("t"));
            String p1 = cursor.getString(cursor.getColumnIndex("p1"));
            String p2 = cursor.getString(cursor.getColumnIndex("p2"));
            String p3 = cursor.getString(cursor.getColumnIndex("p3"));
            String p4 = cursor.getString(cursor.getColumnIndex("p4"));
            String p5 = cursor.getString(cursor.getColumnIndex("p5"));
            String p6 = cursor.getString(cursor.getColumnIndex("p6"));
            String p7 = cursor.getString(cursor.getColumnIndex("p7"));
            String p8 = cursor.getString(cursor.getColumnIndex("p8"));
            String p9 = cursor.getString(cursor.getColumnIndex("p9"));
            String p10 = cursor.getString(cursor.getColumnIndex("p10"));
            EcgObject ecg_data = new EcgObject();
            ecg_data.setId(_id);
            ecg_data.setT(t);
            ecg_data.setP1(Float.parseFloat(p1));
            ecg_data.setP2(Float.parseFloat(p2));
            ecg_data.setP3(Float.parseFloat(p3));
            ecg_data.setP4(Float.parseFloat(p4));
            ecg_data.setP5(Float.parseFloat(p5));
            ecg_data.setP6(Float.parseFloat(p6));
            ecg_data.setP7(Float.parseFloat(p7));
            ecg_data.setP8(Float.parseFloat(p8));
            ecg_data.setP9(Float.parseFloat(p9));
            ecg_data.setP10(Float.parseFloat(p10));
            list.add(ecg_data);
        }
        cursor.close();
        closeUnlessBatch(db);
        return list;
    }

    /**
     * The helper returns its cached database object from getWritableDatabase and
     * getReadableDatabase, so closing it here during a batch would also close the connection held
     * in addDataDb.
     */
    private void closeUnlessBatch(SQLiteDatabase db) {
        if (addDataDb == null) {
            db.close();
        }
    }

    /**
     * Static, so it can be called without a helper instance; it logs at error level under the tag
     * "byWh".
     */
    public static void doWhLog(String logInfo) {
        Log.e("byWh", logInfo);
    }

}
