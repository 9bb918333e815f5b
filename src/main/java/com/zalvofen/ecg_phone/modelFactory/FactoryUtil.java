/*
 * Encodes a name into a 31-byte frame: 0x5A, then 0x19, then one byte per name character from slot
 * 2, zeros up to slot 29 and 0x3C in slot 30. Three builders produce this layout by different
 * routes. One writes the array directly with a bounded pad loop, one gathers hex strings in a list
 * before converting, and one pads with a counter that breaks at slot 29. The remaining method
 * returns a constant frame whatever its argument. No method keeps state between calls, and each
 * returns a newly allocated array.
 */
package com.zalvofen.ecg_phone.modelFactory;

import android.util.Log;

import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;

public class FactoryUtil {
    /**
     * Log tag and message prefix used by every Log.d call below.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "EngineerUtil - ";

    /**
     * Ignores scan_get_name and always returns the same literal bytes. The header pair sits in
     * slots 0 and 1, literal data in slots 2 to 22, zeros in slots 23 to 29 and 0x3C in slot 30.
     */
    public static byte[] getNewNameByteOriginal(String scan_get_name){
        byte[] new_name_value = new byte[]{ByteUtils.stringToBytes("5A")[0], ByteUtils.stringToBytes("19")[0],
                ByteUtils.stringToBytes("59")[0], ByteUtils.stringToBytes("43")[0], ByteUtils.stringToBytes("41")[0],
                ByteUtils.stringToBytes("42")[0], ByteUtils.stringToBytes("30")[0], ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("32")[0], ByteUtils.stringToBytes("31")[0], ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("31")[0], ByteUtils.stringToBytes("42")[0], ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("41")[0], ByteUtils.stringToBytes("30")[0], ByteUtils.stringToBytes("31")[0],
                ByteUtils.stringToBytes("30")[0], ByteUtils.stringToBytes("30")[0], ByteUtils.stringToBytes("30")[0],
                ByteUtils.stringToBytes("30")[0], ByteUtils.stringToBytes("35")[0], ByteUtils.stringToBytes("35")[0],
                ByteUtils.stringToBytes("00")[0], ByteUtils.stringToBytes("00")[0], ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0], ByteUtils.stringToBytes("00")[0], ByteUtils.stringToBytes("00")[0],
                ByteUtils.stringToBytes("00")[0], ByteUtils.stringToBytes("3C")[0]};
        return new_name_value;
    }

    /**
     * Fills the array slot by slot. Each char must convert to exactly two hex digits (0x10 to
     * 0xFF), because the name is read back two characters at a time. A shorter digit string shifts
     * the pairs, and an odd total length makes substring throw. Example: "AB" yields "4142", so
     * slot 2 gets 0x41 and slot 3 gets 0x42.
     */
    public static byte[] getNewNameByte(String scan_get_name){
        //将旧名称，如ECG_Mini转为ECG_Mini的16进制字符串数组
        String hex_string = "";
        // Builds the full hex text first. An empty name gives empty text, so only header, padding
        // and terminator are written.
        for (int i = 0; i < scan_get_name.length(); i++) {
            char ch = scan_get_name.charAt(i);
            String hex_char = Integer.toHexString(ch);
            hex_string = hex_string + hex_char;
        }
        Log.d(TAG, TAG2 + "getNewNameByte - " + scan_get_name + " = " + hex_string);

        //将新名称16进制，如5A,19,45,43,47,5F,4D,69,6E,69,2Dx,3C,采用byte[]保存，这样输出的新名称更短一些
        byte[] new_name_value = new byte[31];

        //第一个元素为数据唯一标识，值为5A
        String hex_string_this = "5A";
        int index = 0;
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
        new_name_value[index] = ByteUtils .stringToBytes(hex_string_this)[0];

        //第二个元素为昵称数据的字节个数， 去除独立节的数据（5A、昵称数据字节、结束符），剩下的为昵称数据，每个字节为两个16进制字符
        hex_string_this = "19";
        index = 1;
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
        new_name_value[index] = ByteUtils .stringToBytes(hex_string_this)[0];

        //第3个元素开始就是昵称数据
        index = 1;
        // index starts at 1 and is incremented before each write, placing name bytes from slot 2
        // on and ending at 1 + length. Up to 28 bytes fit; 30 or more overrun the array and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < hex_string.length(); i = i + 2) {
            index++;

            hex_string_this = hex_string.substring(i, i + 2);
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
            new_name_value[index] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        //之后节到第30个元素，都表示是无效字节，数值为00
        for (int i = index + 1; i < 30; i++) {
            // Covers slots index + 1 through 29. New Java arrays are already zero, so these writes
            // only state the padding explicitly. The range is empty for a 28-byte name.
            hex_string_this = "00";
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + i);
            new_name_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        //最后一个节表示结束符，数值为3C
        hex_string_this = "3C";
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = 30");
        // The terminator's slot is fixed at 30, independent of how far the name reached.
        new_name_value[30] = ByteUtils.stringToBytes(hex_string_this)[0];

        return new_name_value;
    }

    /**
     * Gathers all slots as hex strings in a list and then parses them into the array in order. For
     * n ≤ 28 name bytes the list reaches 2 + n + (28 - n) + 1 = 31. At 29 or more it exceeds 31,
     * and writing slot 31 throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] getNewNameByte2(String scan_get_name){
        //将旧名称，如ECG_Mini转为ECG_Mini的16进制字符串数组
        String hex_string = "";
        for (int i = 0; i < scan_get_name.length(); i++) {
            char ch = scan_get_name.charAt(i);
            String hex_char = Integer.toHexString(ch);
            hex_string = hex_string + hex_char;
        }
        Log.d(TAG, TAG2 + "getNewNameByte - " + scan_get_name + " = " + hex_string);

        //将新名称16进制，如5A,19,45,43,47,5F,4D,69,6E,69,2Dx,3C,采用byte[]保存，这样输出的新名称更短一些
        ArrayList<String> new_name_string = new ArrayList<>();
        //第一个元素为数据唯一标识，值为5A
        new_name_string.add("5A");
        //第二个元素为昵称数据的字节个数， 去除独立节的数据（5A、昵称数据字节、结束符），剩下的为昵称数据，每个字节为两个16进制字符
        new_name_string.add("19");

        int index = 1;
        for (int i = 0; i < hex_string.length(); i = i + 2) {
            index++;

            String hex_string_this = hex_string.substring(i, i + 2);
            new_name_string.add(hex_string_this);
        }

        // index equals 1 + n here, so this appends 28 - n zeros; a 10-byte name gets 18.
        for (int i = index + 1; i < 30; i++) {
            new_name_string.add("00");
        }

        new_name_string.add("3C");

        Log.d(TAG, TAG2 + "new_name_string = " + new_name_string.toString() + "\n new_name_string.size() = " + new_name_string.size());


        byte[] new_name_value = new byte[31];
        // List position maps directly to array slot, so the insertion order above defines the
        // frame.
        for (int i = 0; i < new_name_string.size(); i++) {
            String hex_string_this = new_name_string.get(i);
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + i);
            new_name_value[i] = ByteUtils .stringToBytes(hex_string_this)[0];
        }

        return new_name_value;
    }

    /**
     * Pads by advancing index until slot 29 is written, then places 0x3C at the next index. With 8
     * name bytes, index is 9, pads fill slots 10 to 29 and the terminator goes to 30. The pad loop
     * always writes at least once, so 28 name bytes push the terminator to slot 31 and throw.
     * Names of up to 27 bytes fit.
     */
    public static byte[] getNewNameByte3(String scan_get_name){
        //将旧名称，如ECG_Mini转为ECG_Mini的16进制字符串数组
        String hex_string = "";
        for (int i = 0; i < scan_get_name.length(); i++) {
            char ch = scan_get_name.charAt(i);
            String hex_char = Integer.toHexString(ch);
            hex_string = hex_string + hex_char;
        }
        Log.d(TAG, TAG2 + "getNewNameByte - " + scan_get_name + " = " + hex_string);

        //将新名称16进制，如5A,19,45,43,47,5F,4D,69,6E,69,2Dx,3C,采用byte[]保存，这样输出的新名称更短一些
        byte[] new_name_value = new byte[31];

        //第一个元素为数据唯一标识，值为5A
        String hex_string_this = "5A";
        int index = 0;
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
        new_name_value[index] = ByteUtils .stringToBytes(hex_string_this)[0];

        //第二个元素为昵称数据的字节个数， 去除独立节的数据（5A、昵称数据字节、结束符），剩下的为昵称数据，每个字节为两个16进制字符
        hex_string_this = "19";
        index = 1;
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
        new_name_value[index] = ByteUtils .stringToBytes(hex_string_this)[0];

        //第3个元素开始就是昵称数据
        index = 1;
        for (int i = 0; i < hex_string.length(); i = i + 2) {
            index++;

            hex_string_this = hex_string.substring(i, i + 2);
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
            new_name_value[index] = ByteUtils.stringToBytes(hex_string_this)[0];
        }

        //之后节到第30个元素，都表示是无效字节，数值为00
        for (int i = 0; i < 100; i++) {
            index++;
            hex_string_this = "00";
            Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
            new_name_value[index] = ByteUtils.stringToBytes(hex_string_this)[0];

            // Padding is ended by this index test, not by the 100-iteration limit.
            if (index > 28){
                break;
            }
        }

        //最后一个节表示结束符，数值为3C
        index++;
        // For names of up to 27 bytes, index becomes 30 here, the last slot.
        hex_string_this = "3C";
        Log.d(TAG, TAG2 + "hex_string_this = " + hex_string_this + " - index = " + index);
        new_name_value[index] = ByteUtils.stringToBytes(hex_string_this)[0];

        return new_name_value;
    }
}
