/*
 * Stores and reads ECG samples through a static EcgSQLiteHelper backed by "ecg.db". init must run
 * before any other method, because every method dereferences the helper it creates. Each insert
 * parses a comma-separated line into an EcgObject of ten floats stamped with
 * DateUtil.getTimestampS. getData returns the stored points for a timestamp range as one flattened
 * comma-separated string, logs it, and can optionally write it to a file through Log4Data.
 */
package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.util.Log;

import com.ixlanor.whlibrary.whUtil.entity.EcgObject;

import java.util.List;

/**
 * 心电数据操作工具类
 */
public class EcgDbUtil {

    private static EcgSQLiteHelper mEcgSQLiteHelper;
    private static Context mContext;

    /**
     * Calling init again replaces the helper, and with it the open database connection used by
     * later calls.
     */
    public static void init(Context context) {
        mContext = context;
        mEcgSQLiteHelper = new EcgSQLiteHelper(context, "ecg.db", null, 1);
    }


    /**
     * 向数据库添加心电数据
     *
     * @param data_all 逗号分隔的10个点
     */
    public static void addData(String data_all) {
        // At least ten numeric fields are required: fewer throw ArrayIndexOutOfBoundsException,
        // extra fields are ignored, and non-numeric text throws NumberFormatException.
        String[] data_split = data_all.split(",");
        String t = DateUtil.getTimestampS();
        EcgObject ecgObject = new EcgObject();
        ecgObject.setT(t);
        ecgObject.setP1(Float.parseFloat(data_split[0]));
        ecgObject.setP2(Float.parseFloat(data_split[1]));
        ecgObject.setP3(Float.parseFloat(data_split[2]));
        ecgObject.setP4(Float.parseFloat(data_split[3]));
        ecgObject.setP5(Float.parseFloat(data_split[4]));
        ecgObject.setP6(Float.parseFloat(data_split[5]));
        ecgObject.setP7(Float.parseFloat(data_split[6]));
        ecgObject.setP8(Float.parseFloat(data_split[7]));
        ecgObject.setP9(Float.parseFloat(data_split[8]));
        ecgObject.setP10(Float.parseFloat(data_split[9]));
        // The record's timestamp comes from the moment of insertion, not from the data itself.
        mEcgSQLiteHelper.addEcgData(ecgObject);
    }

    public static void addDataStart() {
        // This only forwards to the helper; whatever it prepares lives in EcgSQLiteHelper.
        mEcgSQLiteHelper.addDataStart();
    }

    /**
     * Parses the line exactly as addData does but passes the record to the helper's
     * addEcgDataProcess instead of addEcgData.
     */
    public static void addEcgDataProcess(String data_all) {
        String[] data_split = data_all.split(",");
        String t = DateUtil.getTimestampS();
        EcgObject ecgObject = new EcgObject();
        ecgObject.setT(t);
        ecgObject.setP1(Float.parseFloat(data_split[0]));
        ecgObject.setP2(Float.parseFloat(data_split[1]));
        ecgObject.setP3(Float.parseFloat(data_split[2]));
        ecgObject.setP4(Float.parseFloat(data_split[3]));
        ecgObject.setP5(Float.parseFloat(data_split[4]));
        ecgObject.setP6(Float.parseFloat(data_split[5]));
        ecgObject.setP7(Float.parseFloat(data_split[6]));
        ecgObject.setP8(Float.parseFloat(data_split[7]));
        ecgObject.setP9(Float.parseFloat(data_split[8]));
        ecgObject.setP10(Float.parseFloat(data_split[9]));
        mEcgSQLiteHelper.addEcgDataProcess(ecgObject);
    }

    public static void addDataEnd() {
        mEcgSQLiteHelper.addDataEnd();
    }

    /**
     * 从数据库获取指定时间段的心电数据
     * @param start_timestamp 开始时间
     * @param end_timestamp 结束时间
     * @param txt_name 日志文件名
     * @param is_write_log 是否写入日志文件
     * @return 逗号分隔的点，无数据时为空字符串
     */
    public static String getData(String start_timestamp, String end_timestamp, String txt_name, boolean is_write_log) {
        List<EcgObject> ecgEcgObjectList = mEcgSQLiteHelper.queryEcgDataList(start_timestamp, end_timestamp);
        // An empty result set returns "" before anything is logged or written.
        if (ecgEcgObjectList.size() == 0) {
            return "";
        }
        String points = "";
        // Each row adds ten values, each followed by a comma, so the string always ends with a
        // trailing comma. For example, one row of 1 to 10 gives "1.0,2.0,...,10.0,".
        for (EcgObject ecg : ecgEcgObjectList) {
            points += ecg.getP1() + ",";
            points += ecg.getP2() + ",";
            points += ecg.getP3() + ",";
            points += ecg.getP4() + ",";
            points += ecg.getP5() + ",";
            points += ecg.getP6() + ",";
            points += ecg.getP7() + ",";
            points += ecg.getP8() + ",";
            points += ecg.getP9() + ",";
            points += ecg.getP10() + ",";
        }
        // The whole point string is sent to Logcat with tag byWh, whatever its length.
        Log.d("byWh", points);

        if (is_write_log) {
            // txt_name is only used when is_write_log is true.
            Log4Data.writeLogToFile(points, txt_name);
        }
        return points;
    }
}
