/*
 * Decodes fixed-size ECG packets in which bytes 2 through 16 hold five 3-byte groups, each packing
 * two 12-bit samples, so one packet gives ten samples. displayData, getEcgOriginalData,
 * displayDataFloat, displayData1 and displayDataInt each repeat the same unpacking and differ only
 * in output. The output is either the raw 0..4095 codes, codes centred by subtracting 2048, or
 * voltages scaled by 4.03/1000 and rounded to three decimals, returned as a comma-joined string or
 * an array. Only packets of length 19 or 24 are decoded; any other length yields ten zeros, and a
 * null array throws NullPointerException at the length check. No state is kept between calls.
 */
package com.ixlanor.whlibrary.whUtil;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EcgUtil {

    /**
     * 把字符串倒序
     */
    public static String reverse3(String str) {
        // StringBuffer.reverse keeps surrogate pairs together, so characters outside the Basic
        // Multilingual Plane stay intact; a null str throws NullPointerException.
        return new StringBuffer(str).reverse().toString();
    }

    public static byte hexToByte(String inHex) {
        // The cast keeps only the low 8 bits, so "7f" gives 127, "ff" gives -1 and "1ff" (511)
        // also gives -1. Non-hex text or null throws NumberFormatException.
        return (byte) Integer.parseInt(inHex, 16);
    }

    /**
     * Unpacks one 3-byte group into two 12-bit samples, using the same layout the packet decoders
     * use, and returns them as "first,second". Because both results are floats, each carries ".0",
     * e.g. bytes 0x34, 0xA2, 0x5B give "564.0,1466.0".
     */
    public static String get2Data(byte low8Bits, byte m8bit, byte highBits) {
        Log.d("byWh", "get2Data: " + low8Bits + ", " + m8bit + ", " + highBits);
        Log.d("byWh", "low8Bits: " + low8Bits);
        Log.d("byWh", "m8bit: " + m8bit);
        Log.d("byWh", "highBits: " + highBits);
        // First sample: the whole low byte plus the middle byte's low nibble as bits 8–11; masking
        // with 0xff and 0xf first stops sign extension of negative bytes. For 0x34 and 0xA2: 0x34
        // | (0x2 << 8) = 0x234 = 564.
        float data1 = ((low8Bits & 0xff) | ((m8bit & 0xf) << 8));
        // Second sample: the middle byte's high nibble as bits 0–3 and the high byte as bits 4–11.
        // For 0xA2 and 0x5B: (0xA2 >> 4) = 0xA, 0x5B << 4 = 0x5B0, giving 0x5BA = 1466.
        float data2 = ((m8bit & 0xff) >> 4) | ((highBits & 0xff) << 4);
        return data1 + "," + data2;
    }

    /*************************************************************************************************
     * displayData : 用于将读取到的蓝牙心电数据，进行计算及格式化
     **************************************************************************************************/
    public static String displayData(byte[] recData) {
        // Only 19- or 24-byte packets are decoded. Bytes 0, 1 and 17 onward are never read, so
        // both lengths give the same result from the same first 17 bytes.
        if (recData.length == 19 || recData.length == 24) {
            int[] ecg = new int[10];
            int abyte1 = recData[2] & 0xff;
            int abyte2 = recData[3] & 0xff;
            int abyte3 = recData[4] & 0xff;

            // Same packing as get2Data; after masking, each value lies in 0..4095.
            int a = (abyte1 | ((abyte2 & 0xf) << 8));
            int b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[0] = a;
            ecg[1] = b;
            double volts1 = 0;
            double volts11 = 0;

            double volts2 = 0;
            double volts22 = 0;
            double volts3 = 0;
            double volts33 = 0;
            double volts4 = 0;
            double volts44 = 0;
            double volts5 = 0;
            double volts55 = 0;

            // US symbols force '.' as the decimal separator, so Double.parseDouble can read the
            // formatted text back whatever the default locale is. "#.###" keeps up to three
            // decimals with HALF_EVEN rounding and drops trailing zeros.
            DecimalFormat fnum1 = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
            // Centres the 12-bit code on 2048 and scales by 4.03/1000 per step. Raw 2548 gives
            // 500*4.03/1000 = 2.015, raw 0 gives -8.25344 (formatted -8.253), and raw 4095 gives
            // 8.24941 (formatted 8.249).
            volts1 = ((double) (a - 2048) * 4.03) / 1000;
            volts11 = ((double) (b - 2048) * 4.03) / 1000;
            // Formatting and then parsing rounds the value to three decimals. Double's toString
            // later writes zero as "0.0", so a raw 2048 appears as 0.0 in the output.
            double data1_1 = Double.parseDouble(fnum1.format(volts1));
            double data1_2 = Double.parseDouble(fnum1.format(volts11));

            abyte1 = recData[5] & 0xff;
            abyte2 = recData[6] & 0xff;
            abyte3 = recData[7] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[2] = a;
            ecg[3] = b;

            volts2 = ((double) (a - 2048) * 4.03) / 1000;
            volts22 = ((double) (b - 2048) * 4.03) / 1000;
            double data2_1 = Double.parseDouble(fnum1.format(volts2));
            double data2_2 = Double.parseDouble(fnum1.format(volts22));

            abyte1 = recData[8] & 0xff;
            abyte2 = recData[9] & 0xff;
            abyte3 = recData[10] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[4] = a;
            ecg[5] = b;

            volts3 = ((double) (a - 2048) * 4.03) / 1000;
            volts33 = ((double) (b - 2048) * 4.03) / 1000;
            double data3_1 = Double.parseDouble(fnum1.format(volts3));
            double data3_2 = Double.parseDouble(fnum1.format(volts33));

            abyte1 = recData[11] & 0xff;
            abyte2 = recData[12] & 0xff;
            abyte3 = recData[13] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[6] = a;
            ecg[7] = b;

            volts4 = ((double) (a - 2048) * 4.03) / 1000;
            volts44 = ((double) (b - 2048) * 4.03) / 1000;
            double data4_1 = Double.parseDouble(fnum1.format(volts4));
            double data4_2 = Double.parseDouble(fnum1.format(volts44));

            abyte1 = recData[14] & 0xff;
            abyte2 = recData[15] & 0xff;
            abyte3 = recData[16] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[8] = a;
            ecg[9] = b;

            volts5 = ((double) (a - 2048) * 4.03) / 1000;
            volts55 = ((double) (b - 2048) * 4.03) / 1000;
            double data5_1 = Double.parseDouble(fnum1.format(volts5));
            double data5_2 = Double.parseDouble(fnum1.format(volts55));

            // Ten values, two per group in packet order, separated by commas with no trailing
            // comma.
            return data1_1 + "," +
                    data1_2 + "," +
                    data2_1 + "," +
                    data2_2 + "," +
                    data3_1 + "," +
                    data3_2 + "," +
                    data4_1 + "," +
                    data4_2 + "," +
                    data5_1 + "," +
                    data5_2;
        }
        // The fallback keeps the same ten-field shape, so callers splitting on commas still get
        // ten entries.
        return "0,0,0,0,0,0,0,0,0,0";
    }

    /**
     * 取得心电原始数据
     */
    public static String getEcgOriginalData(byte[] recData) {
        if (recData.length == 19 || recData.length == 24) {
            int[] ecg = new int[10];
            int abyte1 = recData[2] & 0xff;
            int abyte2 = recData[3] & 0xff;
            int abyte3 = recData[4] & 0xff;

            int a = (abyte1 | ((abyte2 & 0xf) << 8));
            int b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[0] = a;
            ecg[1] = b;
            double volts1 = 0;
            double volts11 = 0;

            double volts2 = 0;
            double volts22 = 0;
            double volts3 = 0;
            double volts33 = 0;
            double volts4 = 0;
            double volts44 = 0;
            double volts5 = 0;
            double volts55 = 0;

            DecimalFormat fnum1 = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
            volts1 = ((double)(a-2048)*4.03)/1000;
            volts11 = ((double)(b-2048)*4.03)/1000;
            double data1_1 = Double.parseDouble(fnum1.format(volts1));
            double data1_2 = Double.parseDouble(fnum1.format(volts11));

            abyte1 = recData[5] & 0xff;
            abyte2 = recData[6] & 0xff;
            abyte3 = recData[7] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[2] = a;
            ecg[3] = b;

            volts2 = ((double)(a-2048)*4.03)/1000;
            volts22 = ((double)(b-2048)*4.03)/1000;
            double data2_1 = Double.parseDouble(fnum1.format(volts2));
            double data2_2 = Double.parseDouble(fnum1.format(volts22));

            abyte1 = recData[8] & 0xff;
            abyte2 = recData[9] & 0xff;
            abyte3 = recData[10] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[4] = a;
            ecg[5] = b;

            volts3 = ((double)(a-2048)*4.03)/1000;
            volts33 = ((double)(b-2048)*4.03)/1000;
            double data3_1 = Double.parseDouble(fnum1.format(volts3));
            double data3_2 = Double.parseDouble(fnum1.format(volts33));

            abyte1 = recData[11] & 0xff;
            abyte2 = recData[12] & 0xff;
            abyte3 = recData[13] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[6] = a;
            ecg[7] = b;

            volts4 = ((double)(a-2048)*4.03)/1000;
            volts44 = ((double)(b-2048)*4.03)/1000;
            double data4_1 = Double.parseDouble(fnum1.format(volts4));
            double data4_2 = Double.parseDouble(fnum1.format(volts44));

            abyte1 = recData[14] & 0xff;
            abyte2 = recData[15] & 0xff;
            abyte3 = recData[16] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[8] = a;
            ecg[9] = b;

            volts5 = ((double)(a-2048)*4.03)/1000;
            volts55 = ((double)(b-2048)*4.03)/1000;
            double data5_1 = Double.parseDouble(fnum1.format(volts5));
            double data5_2 = Double.parseDouble(fnum1.format(volts55));

            // Returns the unscaled 12-bit codes (0..4095) held in ecg. Bytes 0x34, 0xA2, 0x5B at
            // indices 2–4 make the output begin "564,1466,".
            return ecg[0] + "," +
                    ecg[1] + "," +
                    ecg[2] + "," +
                    ecg[3] + "," +
                    ecg[4] + "," +
                    ecg[5] + "," +
                    ecg[6] + "," +
                    ecg[7] + "," +
                    ecg[8] + "," +
                    ecg[9] ;
        }
        return "0,0,0,0,0,0,0,0,0,0";
    }

    /**
     * Uses the same voltage conversion and three-decimal rounding as displayData, but returns
     * floats. The array is zero-filled when created, so an unrecognised length returns ten zeros.
     */
    public static float[] displayDataFloat(byte[] recData) {
        float[] result = new float[10];
        if (recData.length == 19 || recData.length == 24) {
            int abyte1 = recData[2] & 0xff;
            int abyte2 = recData[3] & 0xff;
            int abyte3 = recData[4] & 0xff;

            int a = (abyte1 | ((abyte2 & 0xf) << 8));
            int b = ((abyte2 >> 4) | (abyte3 << 4));

            DecimalFormat fnum1 = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
            double volts1 = ((double) (a - 2048) * 4.03) / 1000;
            double volts11 = ((double) (b - 2048) * 4.03) / 1000;
            // Float.parseFloat on the rounded text stores the nearest float, so 2.015 is kept as
            // the float closest to it, not as an exact decimal.
            float data1_1 = Float.parseFloat(fnum1.format(volts1));
            float data1_2 = Float.parseFloat(fnum1.format(volts11));
            result[0] = data1_1;
            result[1] = data1_2;

            abyte1 = recData[5] & 0xff;
            abyte2 = recData[6] & 0xff;
            abyte3 = recData[7] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));

            double volts2 = ((double) (a - 2048) * 4.03) / 1000;
            double volts22 = ((double) (b - 2048) * 4.03) / 1000;
            float data2_1 = Float.parseFloat(fnum1.format(volts2));
            float data2_2 = Float.parseFloat(fnum1.format(volts22));
            result[2] = data2_1;
            result[3] = data2_2;

            abyte1 = recData[8] & 0xff;
            abyte2 = recData[9] & 0xff;
            abyte3 = recData[10] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));

            double volts3 = ((double) (a - 2048) * 4.03) / 1000;
            double volts33 = ((double) (b - 2048) * 4.03) / 1000;
            float data3_1 = Float.parseFloat(fnum1.format(volts3));
            float data3_2 = Float.parseFloat(fnum1.format(volts33));
            result[4] = data3_1;
            result[5] = data3_2;

            abyte1 = recData[11] & 0xff;
            abyte2 = recData[12] & 0xff;
            abyte3 = recData[13] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));

            double volts4 = ((double) (a - 2048) * 4.03) / 1000;
            double volts44 = ((double) (b - 2048) * 4.03) / 1000;
            float data4_1 = Float.parseFloat(fnum1.format(volts4));
            float data4_2 = Float.parseFloat(fnum1.format(volts44));
            result[6] = data4_1;
            result[7] = data4_2;

            abyte1 = recData[14] & 0xff;
            abyte2 = recData[15] & 0xff;
            abyte3 = recData[16] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));

            double volts5 = ((double) (a - 2048) * 4.03) / 1000;
            double volts55 = ((double) (b - 2048) * 4.03) / 1000;
            float data5_1 = Float.parseFloat(fnum1.format(volts5));
            float data5_2 = Float.parseFloat(fnum1.format(volts55));
            result[8] = data5_1;
            result[9] = data5_2;

        } else {
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 0;
            result[4] = 0;
            result[5] = 0;
            result[7] = 0;
            result[8] = 0;
            result[9] = 0;
        }
        return result;
    }

    /**
     * 计算心电界面显示用的Y轴数据，用于画心电曲线
     */
    public static String displayData1(byte[] recData) {
        // Returns the raw codes in the same string form as getEcgOriginalData, without computing
        // voltages.
        if (recData.length == 19 || recData.length == 24) {
            int[] ecg = new int[10];
            int abyte1 = recData[2] & 0xff;
            int abyte2 = recData[3] & 0xff;
            int abyte3 = recData[4] & 0xff;

            int a = (abyte1 | ((abyte2 & 0xf) << 8));
            int b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[0] = a;
            ecg[1] = b;

            abyte1 = recData[5] & 0xff;
            abyte2 = recData[6] & 0xff;
            abyte3 = recData[7] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[2] = a;
            ecg[3] = b;

            abyte1 = recData[8] & 0xff;
            abyte2 = recData[9] & 0xff;
            abyte3 = recData[10] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[4] = a;
            ecg[5] = b;

            abyte1 = recData[11] & 0xff;
            abyte2 = recData[12] & 0xff;
            abyte3 = recData[13] & 0xff;

            a = (abyte1 | ((abyte2 & 0xf) << 8));
            b = ((abyte2 >> 4) | (abyte3 << 4));
            ecg[6] = a;
            ecg[7] = b;

            {
                abyte1 = recData[14] & 0xff;
                abyte2 = recData[15] & 0xff;
                abyte3 = recData[16] & 0xff;

                a = (abyte1 | ((abyte2 & 0xf) << 8));
                b = ((abyte2 >> 4) | (abyte3 << 4));
                ecg[8] = a;
                ecg[9] = b;
            }
            return ecg[0] + "," +
                    ecg[1] + "," +
                    ecg[2] + "," +
                    ecg[3] + "," +
                    ecg[4] + "," +
                    ecg[5] + "," +
                    ecg[6] + "," +
                    ecg[7] + "," +
                    ecg[8] + "," +
                    ecg[9] ;
        }
        return "0,0,0,0,0,0,0,0,0,0";
    }

    /**
     * 计算心电界面显示用的Y轴数据，用于画心电曲线
     */
    public static int[] displayDataInt(byte[] recData) {
        // Java zero-fills a new int array, so the fallback branch returns ten zeros regardless of
        // which indices it assigns.
        int[] result = new int[10];
        if (recData.length == 19 || recData.length == 24) {
            byte bd = recData[18];
            byte byte_frequency = recData[18];

            int low8Bits = recData[2] & 0xff;
            int m8bit = recData[3] & 0xff;
            int highBits = recData[4] & 0xff;
            int a = low8Bits | ((m8bit & 0xf) << 8);
            int b = (m8bit >> 4) | (highBits << 4);
            // Subtracting 2048 centres each sample into -2048..2047, so raw 564 becomes -1484 and
            // 1466 becomes -582. These are the same offsets that displayData scales by 4.03/1000.
            result[0] = a-2048;
            result[1] = b-2048;

            low8Bits = recData[5] & 0xff;
            m8bit = recData[6] & 0xff;
            highBits = recData[7] & 0xff;

            a = low8Bits | ((m8bit & 0xf) << 8);
            b = (m8bit >> 4) | (highBits << 4);
            result[2] = a-2048;
            result[3] = b-2048;

            low8Bits = recData[8] & 0xff;
            m8bit = recData[9] & 0xff;
            highBits = recData[10] & 0xff;

            a = low8Bits | ((m8bit & 0xf) << 8);
            b = (m8bit >> 4) | (highBits << 4);
            result[4] = a-2048;
            result[5] = b-2048;

            low8Bits = recData[11] & 0xff;
            m8bit = recData[12] & 0xff;
            highBits = recData[13] & 0xff;

            a = low8Bits | ((m8bit & 0xf) << 8);
            b = (m8bit >> 4) | (highBits << 4);
            result[6] = a-2048;
            result[7] = b-2048;

            {
                low8Bits = recData[14] & 0xff;
                m8bit = recData[15] & 0xff;
                highBits = recData[16] & 0xff;

                a = low8Bits | ((m8bit & 0xf) << 8);
                b = (m8bit >> 4) | (highBits << 4);
                result[8] = a-2048;
                result[9] = b-2048;
            }
            return result;
        } else {
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
            result[3] = 0;
            result[4] = 0;
            result[5] = 0;
            result[7] = 0;
            result[8] = 0;
            result[9] = 0;
        }
        return result;
    }
}
