package com.ixlanor.whlibrary.whUtil;

/**
 * Bytes as hexadecimal text.
 */
public class HexUtil {

    /**
     * Each byte as two lower-case hex digits, with a space after each when addSpace is set.
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }
}
