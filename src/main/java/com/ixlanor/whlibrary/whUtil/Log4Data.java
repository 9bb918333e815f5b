/*
 * Appends one line per call to a named text file in an ecg_log folder at the root of external
 * storage, creating the folder on first use.
 */
package com.ixlanor.whlibrary.whUtil;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends data lines to a text log file on the device's storage.
 */
public class Log4Data {

    public static void writeLogToFile(String content, String txtName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "ecg_log");
        if (!dir.exists() && !dir.mkdirs()) {
            Tools.logByWh("Log4Data: cannot make " + dir);
            return;
        }
        // true opens the file for append, so earlier lines are kept; write errors are only logged.
        try (FileWriter writer = new FileWriter(new File(dir, txtName), true)) {
            writer.write(content);
            writer.write("\n");
        } catch (IOException e) {
            Tools.logByWh("Log4Data: " + e.getMessage());
        }
    }
}
