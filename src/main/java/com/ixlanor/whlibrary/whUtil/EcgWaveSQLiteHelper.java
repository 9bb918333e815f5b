/*
 * Stores rows of one time string and ten float readings in an SQLite table named ecg_data, and
 * reads them back as lists of EcgObject. Single-call methods get a database from the helper and
 * close it afterwards. addDataStart, addEcgDataProcess and addDataEnd instead keep one writable
 * handle in addDataDb, so a run of inserts shares it. The other methods skip their close when the
 * helper hands back that same object. Every column is text, so numbers go in through
 * String.valueOf and come out through Float.parseFloat.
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

public class EcgWaveSQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Shared handle for a batch, set by addDataStart and cleared by addDataEnd; while it is null,
	 * addEcgDataProcess does nothing.
	 */
	private SQLiteDatabase addDataDb;

	public static final String	TAG = "byWhAs";


	/**
	 * The arguments go straight to SQLiteOpenHelper; the file is opened lazily on the first
	 * get...Database call, which runs onCreate only when the database does not exist yet.
	 */
	public EcgWaveSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("SqliteHelper","数据库创建");
		// All value columns are varchar, so comparisons on t are text comparisons: "9" sorts after
		// "10", and time order holds only if every t string has the same fixed-width layout.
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
	
	/**
	 * Only logs, so raising the version passed to the constructor leaves the existing table and
	 * its rows as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("SqliteHelper","数据库更新");
	}

	/**
	 * Single insert that opens the writable database, writes one row and closes it again unless a
	 * batch holds it, so every call outside a batch pays for an open and a close.
	 */
	public void addEcgData(EcgObject mEcgObject){
		Log.e("SqliteHelper","插入\n"+mEcgObject.toString());
		SQLiteDatabase db = getWritableDatabase();

		String sql = "insert into ecg_data(t,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10) values(?,?,?,?,?,?,?,?,?,?,?);";
		// The order must match the column list in sql: t first, then p1 to p10; String.valueOf
		// turns a float such as 1.5f into the text "1.5".
		Object[] bindArgs = {
				String.valueOf(mEcgObject.getT()),
				String.valueOf(mEcgObject.getP1()),
				String.valueOf(mEcgObject.getP2()),
				String.valueOf(mEcgObject.getP3()),
				String.valueOf(mEcgObject.getP4()),
				String.valueOf(mEcgObject.getP5()),
				String.valueOf(mEcgObject.getP6()),
				String.valueOf(mEcgObject.getP7()),
				String.valueOf(mEcgObject.getP8()),
				String.valueOf(mEcgObject.getP9()),
				String.valueOf(mEcgObject.getP10())
		};
		db.execSQL(sql, bindArgs);
		if(db!=addDataDb)db.close();
	}

	/**
	 * Opens the writable database and keeps it in addDataStart's field so later inserts reuse it;
	 * call this before addEcgDataProcess and pair it with addDataEnd to close the handle.
	 */
	public void addDataStart() {
		Log.e("SqliteHelper", "addDataStart");

		SQLiteDatabase db = getWritableDatabase();

		addDataDb=db;
	}
	/**
	 * Same statement and bindings as addEcgData, but run on the held handle with no open or close
	 * per row; a row passed before addDataStart or after addDataEnd is dropped without a log.
	 */
	public void addEcgDataProcess(EcgObject mEcgObject){
		if(addDataDb==null)return;

		String sql = "insert into ecg_data(t,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10) values(?,?,?,?,?,?,?,?,?,?,?);";
		Object[] bindArgs = {
				String.valueOf(mEcgObject.getT()),
				String.valueOf(mEcgObject.getP1()),
				String.valueOf(mEcgObject.getP2()),
				String.valueOf(mEcgObject.getP3()),
				String.valueOf(mEcgObject.getP4()),
				String.valueOf(mEcgObject.getP5()),
				String.valueOf(mEcgObject.getP6()),
				String.valueOf(mEcgObject.getP7()),
				String.valueOf(mEcgObject.getP8()),
				String.valueOf(mEcgObject.getP9()),
				String.valueOf(mEcgObject.getP10())
		};
		addDataDb.execSQL(sql, bindArgs);

	}
	/**
	 * Closes the batch handle and clears the field, so single calls go back to closing their own
	 * handle; a second call finds null and does nothing.
	 */
	public void addDataEnd() {
		Log.e("SqliteHelper", "addDataEnd");
		if(addDataDb!=null){
            addDataDb.close();
            addDataDb=null;
        }
	}

	/**
	 * Deletes the row whose autoincrement _id equals the argument; an id with no row deletes
	 * nothing.
	 */
	public void deleteEcgData(int _id){
		Log.e("SqliteHelper","删除");
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id = ?";
		String[] whereArgs={String.valueOf(_id)};
		db.delete("ecg_data", whereClause, whereArgs);
		if(db!=addDataDb)db.close();
	}

	public void deleteEcgDataAll(){
		Log.e("SqliteHelper","删除全部");
		SQLiteDatabase db = getWritableDatabase();
		String sql = "delete from ecg_data;";
		db.execSQL(sql);
		if(db!=addDataDb)db.close();
	}
	
	/**
	 * Walks every row in table order and rebuilds an EcgObject from each; an empty table gives an
	 * empty list.
	 */
	public List<EcgObject> queryAllEcgObject(){
		List<EcgObject> list=new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from ecg_data;";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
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

			EcgObject ecg_data=new EcgObject();
			ecg_data.setId(_id);
			ecg_data.setT(t);
			// Each stored text is parsed back to a float, so a value written as "1.5" reads back
			// as 1.5f.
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
		if(db!=addDataDb)db.close();
		return list;
	}
	/**
	 * Returns rows whose t lies between the two bounds, both ends included, compared as text; if
	 * start sorts after end, the list is empty.
	 */
	public List<EcgObject> queryEcgDataList(String start_date,String end_time){
		List<EcgObject> list=new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from ecg_data where t between ? and ?;";
		doWhLog(sql);
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(start_date), String.valueOf(end_time)});
		while(cursor.moveToNext()){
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

			EcgObject ecg_data=new EcgObject();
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
		if(db!=addDataDb)db.close();
		return list;
	}

	/**
	 * Same inclusive text range on t as the two-argument overload, plus a condition on column m
	 * cast to float being at least target_m.
	 */
	public List<EcgObject> queryEcgDataList(String start_date,String end_time,String target_m){
		List<EcgObject> list=new ArrayList<>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from ecg_data where t between ? and ? and cast(m as float) >= ?;";
		doWhLog(sql);
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(start_date), String.valueOf(end_time),
				String.valueOf(target_m)});
		while(cursor.moveToNext()){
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

			EcgObject ecg_data=new EcgObject();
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
		if(db!=addDataDb)db.close();
		return list;
	}

	/**
	 * Logs at error level under the tag byWh; the range queries use it to trace their SQL text.
	 */
	public static void doWhLog(String logInfo){
		Log.e("byWh",logInfo);
	}
}
