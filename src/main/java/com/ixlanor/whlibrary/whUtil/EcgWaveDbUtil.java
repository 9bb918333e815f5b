/*
 * Keeps one shared database helper in static fields and turns ten-value sample arrays into
 * time-stamped EcgObject rows. It also reads rows back for a time range as one comma-separated
 * string. init must run before any other data call; otherwise the helper is null and the call
 * throws NullPointerException.
 */
package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.util.Log;

import com.ixlanor.whlibrary.whUtil.entity.EcgObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EcgWaveDbUtil {

    static private EcgWaveSQLiteHelper mEcgWaveSQLiteHelper;
    static private Context mContext;

    static public void init(Context context) {
        mContext = context;
        mEcgWaveSQLiteHelper = new EcgWaveSQLiteHelper(context, "ecg_wave.db", null, 1);
    }

    /**
     * data_all needs at least ten entries, since indices 0–9 map to P1–P10; a shorter array throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored. The timestamp has millisecond
     * precision.
     */
    static public void addData(int[] data_all) {
        String t = getTimestampS();

        EcgObject ecgObject = new EcgObject();
        ecgObject.setT(t);
        ecgObject.setP1(data_all[0]);
        ecgObject.setP2(data_all[1]);
        ecgObject.setP3(data_all[2]);
        ecgObject.setP4(data_all[3]);
        ecgObject.setP5(data_all[4]);
        ecgObject.setP6(data_all[5]);
        ecgObject.setP7(data_all[6]);
        ecgObject.setP8(data_all[7]);
        ecgObject.setP9(data_all[8]);
        ecgObject.setP10(data_all[9]);

        mEcgWaveSQLiteHelper.addEcgData(ecgObject);
    }

    static public void addDataStart() {
        mEcgWaveSQLiteHelper.addDataStart();
    }

    /**
     * Uses the same mapping as addData, but takes the timestamp from DateUtil and passes the row
     * to the helper's addEcgDataProcess.
     */
    static public void addEcgDataProcess(int[] data_all) {
        String t = DateUtil.getTimestampS();

        EcgObject ecgObject = new EcgObject();
        ecgObject.setT(t);
        ecgObject.setP1(data_all[0]);
        ecgObject.setP2(data_all[1]);
        ecgObject.setP3(data_all[2]);
        ecgObject.setP4(data_all[3]);
        ecgObject.setP5(data_all[4]);
        ecgObject.setP6(data_all[5]);
        ecgObject.setP7(data_all[6]);
        ecgObject.setP8(data_all[7]);
        ecgObject.setP9(data_all[8]);
        ecgObject.setP10(data_all[9]);

        mEcgWaveSQLiteHelper.addEcgDataProcess(ecgObject);
    }

    static public void addDataEnd() {
        mEcgWaveSQLiteHelper.addDataEnd();
    }

    /**
     * 取得时间戳
     */
    public static String getTimestampS() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        return sdf.format(new Date());
    }

    /**
     * 取得时间戳
     */
    public static String getTimestampN() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    static public String getData(String startTime, String endTime, String txt_name, boolean is_write_log) {
        List<EcgObject> list = mEcgWaveSQLiteHelper.queryEcgDataList(startTime, endTime);
        // An empty result gives "", not ten zeros.
        if (list.size() == 0)
            return "";
        String points = "";
        // Every value, including the last, is followed by a comma, so one row holding 1..10 gives
        // "1,2,3,4,5,6,7,8,9,10,".
        for (EcgObject ecgObject : list) {
            points += ecgObject.getP1() + ",";
            points += ecgObject.getP2() + ",";

            points += ecgObject.getP3() + ",";
            points += ecgObject.getP4() + ",";

            points += ecgObject.getP5() + ",";
            points += ecgObject.getP6() + ",";

            points += ecgObject.getP7() + ",";
            points += ecgObject.getP8() + ",";

            points += ecgObject.getP9() + ",";
            points += ecgObject.getP10() + ",";
        }
        Log.d("byWh", points);
        // The string is always logged; it is written to the txt_name file only when is_write_log
        // is true.
        if (is_write_log) Log4Data.writeLogToFile(points, txt_name);
        return points;
    }

}
