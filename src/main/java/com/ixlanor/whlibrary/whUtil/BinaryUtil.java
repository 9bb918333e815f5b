/*
 * Converts between hex strings, binary strings, hex dumps of byte arrays and ints. Null or empty
 * hex input returns null rather than throwing.
 */
package com.ixlanor.whlibrary.whUtil;

/**
 * 二进制数据处理工具类
 */
public class BinaryUtil {
    /**
     * 16进制转成2进制字符串(16进制没有前后缀，16进制一个"AB",则参数只是一个"AB")
     *
     * @param str 16进制的字符串
     * @return 2进制字符串
     */
    public static String do16BinaryTo2Binary(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        if (str.length() < 1)
            return null;
        // Integer.valueOf with radix 16 throws NumberFormatException for non-hex text. For
        // example, "AB" gives 171 and then "10101011"; leading zeros are not kept, so "05" gives
        // "101".
        int sint = Integer.valueOf(str, 16);
        String bin = Integer.toBinaryString(sint);
        return bin;
    }

    /*补零到8位的二进制*/
    public static String do16BinaryTo2Binary2(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        if (str.length() < 1)
            return null;
        int sint = Integer.valueOf(str, 16);
        String bin = Integer.toBinaryString(sint);
        String zero8 = "00000000";
        // This pads up to 8 bits. For example, "A" gives "1010", length is 4, and the prefix
        // "0000" makes "00001010".
        int length = 8 - bin.length();
        if (length != 0) {
            String bin0 = zero8.substring(0, length) + bin;
            return bin0;
        }
        return bin;
    }

    /**
     * 2进制的byte转成16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String do2BinaryTo16Binary(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            //与 0xFF 做与运算，去除符号扩展
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            //1位的前面加0
            if (temp.length() == 1) {
                // Keeps two characters per byte: 0x0A gives "a", which becomes "0a" and is
                // appended as "0A".
                temp = "0" + temp;
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }


    /**
     * 16进制转10进制，int 范围内(16进制没有前后缀，16进制一个"AB",则参数只是一个"AB")
     *
     * @param str 16进制的字符串
     */
    public static int do16BinaryTo10Binary(String str) {
        // Unlike the methods above, this one has no null check, so null or non-hex input throws
        // NumberFormatException.
        int i = Integer.parseInt(str, 16);
        return i;
    }
}
