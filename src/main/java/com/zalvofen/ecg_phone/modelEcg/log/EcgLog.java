package com.zalvofen.ecg_phone.modelEcg.log;

import android.util.Log;

/**
 * Debug log of the ECG screens: long texts (whole measurements) are written in pieces, since
 * logcat cuts a line at about 4000 characters.
 */
public class EcgLog {

    private static final int PIECE = 3000;

    public static void d(String tag, String msg) {
        for (int i = 0; i < msg.length(); i += PIECE) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + PIECE)));
        }
    }
}
